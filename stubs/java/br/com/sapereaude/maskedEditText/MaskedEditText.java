// Stand-in for the MaskedEditText library (not served by the registries here): an EditText that
// fits what is typed into the mask given as app:mask, where '#' takes one digit and any other
// character is written as it is, e.g. "#####-###" turns 01001000 into 01001-000.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {

    private String mask;
    private boolean formatting;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("mask", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        mask = a.getString(0);
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || mask == null) return;
                formatting = true;
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder out = new StringBuilder();
                int d = 0;
                for (int i = 0; i < mask.length() && d < digits.length(); i++) {
                    out.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
                }
                s.replace(0, s.length(), out);
                formatting = false;
            }
        });
    }
}
