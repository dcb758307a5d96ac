/*
 * Starts a single file download as soon as the screen is created and reports it only to the log.
 * The movie record comes in as a Serializable intent extra under "all". Its name becomes the file
 * name in the public Downloads folder, and its getLink780 value is the source. Downloader is
 * initialised and registered with this activity before the task is added, and every listener
 * callback only logs.
 */
package com.garraNex.ChaturTV.Activitys;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.mimelor.downloader.Downloader;
import com.mimelor.downloader.exception.DownloadError;
import com.mimelor.downloader.utils.IListener;

import java.io.File;

public class DownloadingActivity extends AppCompatActivity {


    MovieHolder holder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);


        // The caller must put a MovieHolder under "all". Without it, holder is null and the next
        // line throws.
        holder =(MovieHolder) getIntent().getSerializableExtra("all");
        String movName = holder.getMovieName();
String path =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        .getAbsolutePath();


        // The movie name is used unchanged as the file name inside the Downloads folder.
        File file = new File(path, movName);
        Downloader.init(DownloadingActivity.this);
        Downloader.register(DownloadingActivity.this);
        Downloader.addTask(file, holder.getLink780(), new IListener() {
            @Override
            public void onPreExecute(long fileSize) {
                Log.d("JJJJJJJJJJ", "onPreExecute: " + fileSize);
            }

            // Progress is logged by the three-argument overload below, so this one does nothing.
            @Override
            public void onProgressChange(long fileSize, long downloadedSize) {

            }

            @Override
            public void onProgressChange(long fileSize, long downloadedSize, long speed) {
                Log.d("JJJJJJJJJJ", "onPreExecute: " + fileSize + "  download size "+downloadedSize +" speed "+speed);
            }

            @Override
            public void onCancel() {
                Log.d("JJJJJJJJJJ", "cansel");
            }

            @Override
            public void onError(DownloadError downloadError) {
                Log.d("JJJJJJJJJJ", "Error = "+downloadError.getLocalizedMessage());
            }

            @Override
            public void onSuccess() {
                Log.d("JJJJJJJJJJJ", "onSuccess: ");
            }
        });

    }
}
