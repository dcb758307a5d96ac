/*
 * Turns each incoming push message into a picture notification: the notification body is read as
 * an image URL, downloaded and decoded, then posted with the title as its text. onMessageReceived
 * stores body and title in fields, and getBitmapFromURL fetches the bitmap and picks one of two
 * senders by Android release. Each sender builds a tap intent to MainActivity, using a random
 * number as both its request code and the notification id. The fields are overwritten by every
 * message, so each message's values replace the previous ones.
 */
package com.garraNex.ChaturTV.Notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class FirebaseMassaging extends FirebaseMessagingService {
    Bitmap myBitmap;
    PendingIntent pIntent;
    String imgeUri;
    String text;
    FirebaseUser firebaseUser;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // The body carries an image URL rather than message text; the title goes into the text
        // field that sentNormalNotification reads later.
        imgeUri= remoteMessage.getNotification().getBody();
        text=remoteMessage.getNotification().getTitle();


            // The download finishes before anything is posted, and an IOException during it means
            // no notification is shown for this message.
            getBitmapFromURL(imgeUri,remoteMessage);






    }

    private void sentNormalNotification(RemoteMessage remoteMessage,Bitmap myBitmap) {
        // A value in 0..999 is used as both request code and notification id, so different draws
        // keep earlier notifications visible, while two messages drawing the same number, say 42,
        // make the newer one replace the older.
        int j=new Random().nextInt(1000);
        Intent notificationIntent=new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        pIntent=PendingIntent.getActivities(this,j,new  Intent[]{notificationIntent},PendingIntent.FLAG_ONE_SHOT);


        Uri defSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder= new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(text)

                .setAutoCancel(true)
                .setSound(defSoundUri)
                .setLargeIcon(myBitmap)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(myBitmap)
                        .bigLargeIcon(null))
                .setContentIntent(pIntent);


        NotificationManager notificationManager=( NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // nextInt never returns a negative number, so this expression yields j itself.
        notificationManager.notify((j>0)?j:0,notificationBuilder.build()
        );
    }

    public void getBitmapFromURL(String imgeUri, RemoteMessage remoteMessage) {

        try {
            URL url = new java.net.URL(imgeUri);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            // The stream is closed and the connection released whether the read succeeds or fails.
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not a decodable image, and that
                // null is passed on to the notification builder.
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
            // Android 8.0 (API 26) and later take their builder from OreoAndAboveNotification,
            // while older releases set one up directly.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                sentOAndAboveNotification(remoteMessage,myBitmap);
            }
            else {
                sentNormalNotification(remoteMessage,myBitmap);
            }

        } catch (IOException e) {
        }


    }

    private void sentOAndAboveNotification(RemoteMessage remoteMessage, Bitmap myBitmap) {

        int j=new Random().nextInt(1000);
        Intent notificationIntent=new Intent(this, MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        pIntent=PendingIntent.getActivities(this,j,new Intent[]{notificationIntent},PendingIntent.FLAG_ONE_SHOT);


        Uri defSoundUri=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        OreoAndAboveNotification oreoAndAboveNotification=new OreoAndAboveNotification(this);

        // The title is read again from the message here, not from the text field.
        NotificationCompat.Builder builder=oreoAndAboveNotification.getONotifications(remoteMessage.getNotification().getTitle(),pIntent,
                defSoundUri,//Uri sound
                myBitmap//Icon
        );
        builder.setLargeIcon(myBitmap);
        // Passing null to bigLargeIcon hides the large icon when the notification is expanded, so
        // the picture is not shown twice.
        builder.setStyle(new NotificationCompat.BigPictureStyle()
                .bigPicture(myBitmap)
                .bigLargeIcon(null));
        oreoAndAboveNotification.getManager().notify((j>0)?j:0,builder.build());
    }
}
