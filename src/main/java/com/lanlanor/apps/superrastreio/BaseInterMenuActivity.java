/*
 * Shows a toolbar and a vertical list of NotificationItem entries with dividers, and tapping an
 * entry starts that entry's intent. onCreate creates the list and the MenuAdapter that share it,
 * so it must run before addItems. addItems then appends to that same list and redraws the whole
 * adapter.
 */
package com.lanlanor.apps.superrastreio;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlanor.apps.superrastreio.listeners.NotificationListener;
import com.lanlanor.apps.superrastreio.menu.MenuAdapter;
import com.lanlanor.apps.superrastreio.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class BaseInterMenuActivity extends AppCompatActivity implements NotificationListener {

    private List<NotificationItem> items;
    private RecyclerView recyclerView;
    private MenuAdapter adapter;

    @Override
    public void onItemClicked(NotificationItem item) {
        // Launches whatever intent the tapped item carries. MenuAdapter reports taps here because
        // this activity is passed to it as the listener.
        startActivity(item.getIntent());
    }

    /**
     * Call only after onCreate, because items and adapter are both null until then.
     */
    public void addItems(List<NotificationItem> items){
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_inter_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        items = new ArrayList<>();
        recyclerView = findViewById(R.id.menuList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter gets the same list instance, so items added later with addItems appear once
        // notifyDataSetChanged runs. This activity is passed as both the context and the click
        // listener.
        adapter = new MenuAdapter(items, this, this);
        recyclerView.setAdapter(adapter);

    }
}
