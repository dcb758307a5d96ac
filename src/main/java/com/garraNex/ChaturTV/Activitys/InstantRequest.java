/*
 * Lets a signed-in user send an instant movie request with a payment screenshot attached. Tapping
 * the image opens a cropper under request code 203. onActivityResult then compresses the crop into
 * thum_byte and sets mImageUri, and both must be set before saveData runs. saveData uploads the
 * bytes to Firebase Storage, reads back the download URL and adds a document to InstantReq. It
 * then posts an FCM topic message through Volley and returns to MainActivity. On creation the
 * payment IDs are read from the HintText collection and shown.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InstantRequest extends AppCompatActivity {
    Bitmap thumBitmap = null;
    /**
     * Starts empty and is replaced only after a successful crop and compress. The upload sends
     * these bytes, not the file at mImageUri.
     */
    byte[] thum_byte = new byte[0];
    Button btn;
    EditText mName,  addInfo;
    /**
     * Serves as the "screenshot attached" check for the submit button, and is reset to null when
     * compression fails.
     */
    Uri mImageUri = null;
    ImageView paymentProof;
    FirebaseStorage storage;
    ProgressDialog progressDialog;

    /**
     * Endpoint that sendNotificationToAdmin posts the topic message to.
     */
    String url = "https://fcm.googleapis.com/fcm/send";
    RequestQueue requestQueue;
    TextView gPay, phonePe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_request);

        mName = (EditText)findViewById(R.id.mName);
        addInfo = (EditText)findViewById(R.id.addInfo);
        paymentProof = (ImageView)findViewById(R.id.paymentProof);
        btn = (Button)findViewById(R.id.btn);

        storage = FirebaseStorage.getInstance();
        progressDialog = new ProgressDialog(this);
        // Touches outside cannot close the dialog, so it stays until a success or failure path
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        requestQueue = Volley.newRequestQueue(this);

        gPay = (TextView)findViewById(R.id.gPay);
        phonePe = (TextView)findViewById(R.id.phonePe);


        paymentProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = CropImage.activity()
                        .getIntent(InstantRequest.this);
                // onActivityResult handles only this request code, 203.
                startActivityForResult(i, 203);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name and a screenshot are both required, while the extra info may be empty.
                // When both are missing, the screenshot message is the one shown.
                if(!mName.getText().toString().isEmpty() && mImageUri!=null){
                    saveData();
                }else {
                    if(mImageUri == null) {
                        Toast.makeText(InstantRequest.this, "Plz Attach Payment Screenshot", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(InstantRequest.this, "Plz Enter Movie/web show name", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        getUpiID();
    }

    /**
     * Each document in HintText overwrites both TextViews, so with several documents the last one
     * returned is shown, and with none the layout texts stay. A missing field reads as "UPI ID:
     * null", because getString returns null and string concatenation prints it.
     */
    private void getUpiID() {
        CollectionReference fireStore = FirebaseFirestore.getInstance().collection("HintText");
        fireStore.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                    String pe = snapshot.getString("phonePe");
                    String gp = snapshot.getString("gPay");


                    gPay.setText("UPI ID: " + gp);
                    phonePe.setText("UPI ID: " + pe);

                }


            }
        });
    }

    private void saveData() {
        progressDialog.show();

        // The object is named after the last path segment of the cropped file's URI, so two
        // uploads with the same segment target the same storage path.
        final StorageReference storageReference =
                storage.getReference().child("RequastProff").child(mImageUri.getLastPathSegment());
        // A failed upload, download-URL read or write closes the progress dialog and says so.
        final OnFailureListener failed = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(InstantRequest.this, "Request not sent, try again", Toast.LENGTH_SHORT).show();
            }
        };

        storageReference.putBytes(thum_byte)
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                        // The percentage is computed in long arithmetic before the cast. For
                        // example, 512 of 2048 bytes gives 51200 / 2048 = 25. The total is the
                        // length of thum_byte.
                        double progress =
                                (100L * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        int current = (int) progress;
                        progressDialog.setMessage("Uploading : " + current + "%");

                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {


                // The URL is requested only after the upload succeeds, and is stored in the
                // request as proff.
                storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {

                        String downloadeUri = String.valueOf(uri);
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("movieName", mName.getText().toString());
                        hashMap.put("story", addInfo.getText().toString());
                        // The date comes from the device clock, wrapped as a Firestore Timestamp.
                        hashMap.put("date", new Timestamp(new Date()));
                        hashMap.put("proff", downloadeUri);
                        // A signed-in user is required here, since getCurrentUser returns null for
                        // a guest.
                        hashMap.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        FirebaseFirestore.getInstance().collection("InstantReq")
                                .add(hashMap).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentReference> task) {
                                if (task.isSuccessful()) {
                                    Toast.makeText(InstantRequest.this, "Your Request will fulfill within 30 Min", Toast.LENGTH_LONG).show();
                                    // finish only marks the activity to close, so the notification
                                    // and navigation below still run.
                                    finish();

                                 // The progress dialog is dismissed inside this call after a
                                 // successful write, and by failed otherwise.
                                 sendNotificationToAdmin();


                                    Intent intent = new Intent(InstantRequest.this, MainActivity.class);
                                    // CLEAR_TOP brings an existing MainActivity to the front and
                                    // closes the activities above it in the task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);


                                } else {
                                    // A failed write goes through the same handler, so the dialog
                                    // closes and the failure toast shows.
                                    failed.onFailure(task.getException());
                                }

                            }
                        });


                    }
                }).addOnFailureListener(failed);


            }
        }).addOnFailureListener(failed);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {


                // The URI is set before compressing so that the catch can clear it again.
                mImageUri = result.getUri();
                File reduseSizeFile = new File(mImageUri.getPath());


                try {
                    // The image is scaled to at most 500x500 at quality 75. If this throws, the
                    // image is not attached and the user is asked for another.
                    thumBitmap = new Compressor(getApplicationContext())
                            .setMaxHeight(500)
                            .setMaxWidth(500)
                            .setQuality(75)
                            .compressToBitmap(reduseSizeFile);
                } catch (Exception e) {
                    mImageUri = null;
                    Toast.makeText(InstantRequest.this, "Screenshot not readable, plz attach another", Toast.LENGTH_SHORT).show();
                    return;
                }


                paymentProof.setImageURI(mImageUri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The compressed bitmap is encoded once more as JPEG at quality 75 to produce the
                // bytes that saveData uploads.
                thumBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                thum_byte = byteArrayOutputStream.toByteArray();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged. mImageUri and thum_byte keep whatever a previous
                // crop set.
                Exception error = result.getError();

                Log.d("TAG", "onActivityResult: " + error.getLocalizedMessage());
            }
        }
    }

    /**
     * Dismisses the progress dialog, then queues a POST to the adminAlerts topic with the movie
     * name as the notification title. The response or error is only logged and has no effect on
     * the request already saved.
     */
    public void sendNotificationToAdmin() {
        JSONObject json = new JSONObject();

        progressDialog.dismiss();
        try {
            json.put("to", "/topics/adminAlerts");
            JSONObject notificationObject = new JSONObject();
            notificationObject.put("title", mName.getText().toString());


            json.put("notification", notificationObject);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("SSSSSSSS", "onResponsessss: " + response);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("SSSSSSSS", "onResponseerroe: " + error);


                }
            }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; UTF-8");
                    headers.put("Authorization", "key=" + "YOUR_FCM_SERVER_KEY");
                    return headers;
                }
            };

            // Each attempt waits 6000 ms, with Volley's default retry count and backoff
            // multiplier.
            int socketTimeout = 6000;
            RetryPolicy retryPolicy;
            retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);


        } catch (JSONException e) {
            // Only a JSON building error lands here, and in that case no request is queued.
            e.printStackTrace();
        }
    }
}
