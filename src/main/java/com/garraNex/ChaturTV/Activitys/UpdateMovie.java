/*
 * Edits the three download links of a movie received in the intent as a MovieHolder under "all".
 * The fields are filled from the holder, the replace button can rewrite server tags in them, and
 * after confirmation updateMovie writes their current text to the movie's Firestore document.
 * Nothing is saved until that confirmation, so only what the fields hold at that moment is stored.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class UpdateMovie extends AppCompatActivity {

    TextView movieName,date;
    EditText link480,link720,link1080;
    ImageView poster;
    /**
     * Taken from the launching intent's "all" extra; onCreate reads it straight away, so the
     * intent must carry it.
     */
    MovieHolder movieHolder;
    Button update, replace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_movie);

        movieHolder=(MovieHolder) getIntent().getSerializableExtra("all");

        movieName=findViewById(R.id.movieName);
        link480=findViewById(R.id.link480);
        link720=findViewById(R.id.link720);
        link1080=findViewById(R.id.link1080);
        poster=findViewById(R.id.poster);
        date=findViewById(R.id.date);

        movieName.setText(movieHolder.getMovieName());
        link1080.setText(movieHolder.getLink1080());
        link480.setText(movieHolder.getLink480());
        // The 720 field is filled from getLink780, and updateMovie saves it back under "link780",
        // so the field and the stored key stay paired.
        link720.setText(movieHolder.getLink780());
        date.setText(movieHolder.getReleaseDate());

        // Glide loads the poster asynchronously into the ImageView.
        Glide.with(UpdateMovie.this).load(movieHolder.getPoster()).into(poster);

        update=findViewById(R.id.btn);
        replace=findViewById(R.id.replace);

        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps every "srv64" for "srv87" in each non-empty field, e.g. "x/srv64/a.mkv"
                // becomes "x/srv87/a.mkv"; this changes only the text shown, not Firestore.
                if(!link480.getText().toString().equals("")){
                    String replace4=link480.getText().toString().replace("srv64","srv87");
                    link480.setText(replace4);
                }

                if(!link720.getText().toString().equals("")) {
                    String replace7 = link720.getText().toString().replace("srv64", "srv87");
                    link720.setText(replace7);
                }

                if(!link1080.getText().toString().equals("")) {
                    String replace10 = link1080.getText().toString().replace("srv64", "srv87");
                    link1080.setText(replace10);
                }
            }
        });

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateMovie.this);

                //Setting message manually and performing action on button click
                builder.setTitle("Are you sure...want to update?");
                // Only the Ok choice writes anything; Cancel just closes the dialog.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        updateMovie();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * update() changes only the three link keys and leaves the document's other fields as they
     * are; it fails if the document does not exist.
     */
    private void updateMovie() {

        FirebaseFirestore firestore=FirebaseFirestore.getInstance();
        Map<String,Object> m=new HashMap<>();
        m.put("link480",link480.getText().toString());
        m.put("link780",link720.getText().toString());
        m.put("link1080",link1080.getText().toString());


        // The document ID comes from the holder passed in, so the write goes to the same movie
        // that was shown.
        firestore.collection("movies").document(movieHolder.getDocID()).update(m)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if(task.isSuccessful()){
                            Toast.makeText(UpdateMovie.this, "save", Toast.LENGTH_SHORT).show();
                            // On success the screen closes; on failure it stays open with the
                            // edited fields, so the user can try again.
                            onBackPressed();
                        }else{
                            Toast.makeText(UpdateMovie.this, "not saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
