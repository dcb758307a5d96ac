/*
 * Collects a movie or show name plus extra details and saves them as a new document in the
 * Firestore "Req" collection under the signed-in user's uid. onCreate reads the Firebase user and
 * covers the form with one of two dialogs. A signed-in user chooses between opening InstantRequest
 * and dismissing the dialog to reach the form, while a guest gets a login prompt. The submit
 * button validates both fields, shows the progress dialog and calls addReq, whose completion
 * callback hides that dialog. addReq reads the user's uid, and the uncancelable login dialog
 * stands between a guest and the submit button until onRestart finds a user and dismisses it.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.garraNex.ChaturTV.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RequastMovie extends AppCompatActivity {
    FirebaseAuth auth;
    FirebaseUser user;
    EditText movieName,AdditionalInfo;
    Button btn;
    /**
     * Progress dialog shown while the save runs. Inside onCreate's if and else blocks a local
     * Dialog named dialog hides this field, but the submit listener sits after those blocks, so
     * the dialog it uses is this field.
     */
    ProgressDialog dialog;
    /** The guest's login dialog, closed in onRestart once the user has signed in. */
    Dialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requast_movie);
        movieName
                = findViewById(R.id.mName);
        AdditionalInfo
                = findViewById(R.id.addInfo);
        btn
                = findViewById(R.id.btn);
        dialog = new ProgressDialog(RequastMovie.this);
        dialog.setCanceledOnTouchOutside(false);

        auth = FirebaseAuth.getInstance();
        user = auth.getCurrentUser();

        // The user is read at creation, and again in onRestart while it is null. Both branches show
        // a dialog that back and outside taps cannot cancel, so it stays until one of its buttons
        // acts, or, for the login dialog, until the user comes back signed in.
        if (user != null) {
            final Dialog dialog = new Dialog(RequastMovie.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.request_dialog);
            Button instant = dialog.findViewById(R.id.instantRequest);
            Button normal = dialog.findViewById(R.id.normalRequest);
            instant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice dialog is not dismissed here, so it is still showing when the
                    // user comes back from InstantRequest.
                    Intent intent=new Intent(RequastMovie.this,InstantRequest.class);
                    startActivity(intent);
                }
            });
            normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            }else {

            // The chained assignment keeps this login dialog in the field so onRestart can dismiss
            // it later.
            final Dialog dialog = loginDialog = new Dialog(RequastMovie.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog);
            Button btnDialog = dialog.findViewById(R.id.id);
            TextView war = dialog.findViewById(R.id.war);
            war.setText("For Request a movie/web-show you need to login first.");
            btnDialog.setText("Login");
            btnDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This activity stays open under LoginActivity, so coming back from it
                    // triggers onRestart.
                    Intent i = new Intent(RequastMovie.this, LoginActivity.class);
                    startActivity(i);

                }
            });
            dialog.show();
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // isEmpty does not trim, so a field holding only spaces, such as " ", passes this
               // check.
               if(!movieName.getText().toString().isEmpty() && !AdditionalInfo.getText().toString().isEmpty())
               {
                   dialog.setMessage("Loading...");
                   dialog.show();
                   addReq();
               }else{
                   Toast.makeText(RequastMovie.this, "Fields not be empty..", Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    private void addReq() {

        // Each key becomes a field of the new document; the date is a Firestore Timestamp taken
        // from the device clock at submit time.
        Map<String,Object> map=new HashMap<>();
        map.put("movieName",movieName.getText().toString());
        map.put("info",AdditionalInfo.getText().toString());
        map.put("date",new com.google.firebase.Timestamp(new Date()));
        // Reads the user captured in onCreate or onRestart.
        map.put("uid",user.getUid());
        CollectionReference requests= FirebaseFirestore.getInstance().collection("Req");
        // add lets Firestore generate the document ID, so submitting the same text twice creates
        // two separate documents.
        requests.add(map).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
            @Override
            public void onComplete(@NonNull Task<DocumentReference> task) {
                // The screen is closed only on success; on failure the form stays for another try.
                if(task.isSuccessful()){
                    Toast.makeText(RequastMovie.this, "request save.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // onBackPressed closes the screen the same way the Back key would.
                    onBackPressed();
                }else{
                    Toast.makeText(RequastMovie.this, "request not saved, try again.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A guest who signed in from the login dialog comes back here: read the user again and
        // close that dialog, which uncovers the form.
        if (user == null && (user = auth.getCurrentUser()) != null) loginDialog.dismiss();
    }
}
