/*
 * Runs the hourly background refresh of saved parcels. onReceive calls goAsync and hands the
 * PendingResult to a TrackingUpdateTask. In the background the task fetches each undelivered
 * favorite's tracking page, parses it with PacoteParser, and saves the newest status whenever its
 * date differs from the stored one. The descriptions of the changed items go back to the main
 * thread, where each one gets its own notification, and the PendingResult is finished last. The
 * task's context field is set only in checkUpdates, so showNotification relies on that step having
 * run first.
 */
package com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.ServicesFullConsultas;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanlanor.apps.superrastreio.R;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.EncomendaFavoritaFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.EntidadesFullConsultas.PacoteFullConsultas;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.parser.PacoteParser;
import com.lanlanor.apps.superrastreio.RastreioDeEncomendasFullConsultas.utils.ConexaoUtils;
import com.lanlanor.apps.superrastreio.data.DataStore;
import com.lanlanor.apps.superrastreio.SplashActivityFullConsultas;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class BroadcastServiceRastreioFullConsultas extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("onreceive correio");
        //Wrap the async operation in these methods.
        final PendingResult pendingResult = goAsync();
        TrackingUpdateTask asyncTask = new TrackingUpdateTask(pendingResult);
        asyncTask.execute(context);
    }

    /**
     * The result is the list of descriptions to notify, or null when no check ran.
     */
    private class TrackingUpdateTask extends AsyncTask<Context, Integer, List<String>> {
        Context context;
        BroadcastReceiver.PendingResult pendingResult;

        public TrackingUpdateTask(PendingResult pendingResult) {
            this.pendingResult = pendingResult;
        }

        @Override
        protected void onPreExecute() {}

        private void showNotification(String descricao, String status, int notificationId) {
            System.out.println("Exibir notificacao");
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            String channelId = "channel-01";
            // This context was stored by checkUpdates during the background step.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26 on; re-creating a channel with the same id does not
            // duplicate it, so this can run for every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "Channel Name";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_stat_delivery_van).setContentTitle(descricao)
                    .setContentText("Status da encomenda atualizado, clique para mais detalhes").setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setVibrate(new long[]{1000, 1000});
            //cor do icone
            mBuilder.setColor(context.getResources().getColor(R.color.colorPrimary));
            // cria o estilo da notificacao
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("Status da encomenda atualizado, clique para mais detalhes "));

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(context, SplashActivityFullConsultas.class);
            resultIntent.putExtra("valor", "atualizacaoRastreio");
            // This ensures that navigating backward from the Activity leads out of
            // your app to the Home screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes these notifications share one
            // PendingIntent, so a tap opens the splash activity with the latest extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            // notificationId identifies this notification
            mNotificationManager.notify(notificationId, mBuilder.build());
        }

        /**
         * Returns null when offline or when no favorites are stored; otherwise it returns a list,
         * possibly empty, with the description of each favorite whose latest event date changed.
         */
        protected List<String> checkUpdates(Context... params) {
            // Stored for showNotification, which runs later on the main thread.
            this.context = params[0];
            List<String> notifications = null;

            List<EncomendaFavoritaFullConsultas> lote = new ArrayList<>();
            lote.addAll(EncomendaFavoritaFullConsultas.listAll(EncomendaFavoritaFullConsultas.class));

            Log.d("LOG - servico", "servicosendochamado");
            if (ConexaoUtils.isConectado(context) && !lote.isEmpty()) {
                notifications = new ArrayList<>();
                for (EncomendaFavoritaFullConsultas favorito : lote) {
                    // Delivered parcels are skipped (the match ignores case), so their records
                    // stop changing.
                    if (!favorito.getStatus().equalsIgnoreCase("Objeto entregue ao destinatário")) {
                        Log.d("ini thread-codigo", favorito.getCodigo());
                        Log.d("ini thread-idbanco", String.valueOf(favorito.getId()));
                        Log.d("ini thread-descricao", favorito.getDescricao());
                        Log.d("ini thread-status", String.valueOf(favorito.getStatus()));
                        try {
                            // The URL is the third stored "var" entry with correios.php replaced
                            // by detalhes.php and the tracking code appended directly; with
                            // ignoreHttpErrors(false) a non-success status throws and lands in the
                            // catch below.
                            Connection.Response response = Jsoup.connect(new DataStore(context).obter("var").get(2).replace("correios.php", "detalhes.php") + favorito.getCodigo())
                                    .ignoreHttpErrors(false)
                                    .userAgent("Mozilla")
                                    .method(Connection.Method.GET)
                                    .execute();

                            Log.d("LOG", "<----- GET SIMPLE----> notificacao");

                            Document mainDocument = response.parse();

                            String res = mainDocument.html();
                            Log.d("LOG - HTML GET SIMPLE", res);

                            List<PacoteFullConsultas> resultado = null;
                            // Only pages containing "Localidade" are parsed; any other page leaves
                            // resultado null and the favorite untouched.
                            if (res.contains("Localidade")) {
                                resultado = new PacoteParser().parse(mainDocument);
                            }
                            if (resultado != null && !resultado.isEmpty()) {
                                //ENVIA NOTIFICACAO SO SE MODIFICAR A DATA
                                if (!resultado.get(0).getData().equals(favorito.getDatastatus())) {
                                    favorito.setStatus(resultado.get(0).getStatus());
                                    favorito.setDatastatus(resultado.get(0).getData());
                                    // The favorite is saved before its description is queued, so
                                    // the stored date moves on even if the notification later
                                    // fails.
                                    favorito.save();

                                    notifications.add(favorito.getDescricao());
                                }
                            }
                        } catch (Exception e) {
                            // Any failure (network, HTTP status, parsing, a null date) skips only
                            // this favorite, and the loop goes on with the rest.
                            continue;
                        }
                    }
                }
                return notifications;
            }
            return null;
        }

        @Override

        protected void onPostExecute(List<String> results) {
            // onPostExecute runs on the main thread, where the notifications are posted.
            finishWithResults(results);
        }

        protected void finishWithResults(List<String> results) {
            if (results != null) {
                // Ids start at 1000 and rise by one per result; e.g. three changes give ids 1000,
                // 1001 and 1002, and a later run starts again at 1000 and replaces those
                // notifications.
                int c = 1000;
                for (String result : results) {
                    showNotification(result, " ", c);
                    c++;
                }
            }
            // Runs even when results is null, so every broadcast is released.
            pendingResult.finish();
        }

        @Override
        protected List<String> doInBackground(Context... params) {
            return this.checkUpdates(params);
        }
    }
}
