/*
 * Lets a signed-in user ask for an ad-free subscription: they pay to an ID read from Firestore,
 * attach a cropped screenshot and a name, and upload the proof. onCreate reads the "pocket"
 * preferences to choose between a login prompt, the payment form or the subscribed view, wires the
 * buttons, and starts getUpiID to fill the payment IDs. The crop screen returns to
 * onActivityResult, which compresses the image into thum_byte and sets mImageUri. uploadData
 * depends on that state: it stores the bytes in Storage, writes a SubscriptionReq document with
 * the download URL, then calls sendNotificationToAdmin to post an FCM message to the admin topic.
 */
package com.garraNex.ChaturTV.Activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garraNex.ChaturTV.MainActivity;
import com.garraNex.ChaturTV.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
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

/**
 * Screen for requesting a subscription and for showing how long an existing one has left; all work
 * runs from listeners and async callbacks set up in onCreate.
 */
public class Subscribe extends AppCompatActivity {

    LinearLayout linearLayout;
    Button loginBTN;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    FirebaseStorage storage;
    Switch aSwitch;
    RequestQueue requestQueue;
    /**
     * Compressed copy of the cropped screenshot, built in onActivityResult; it stays null until a
     * crop has been compressed.
     */
    Bitmap thumBitmap = null;
    /**
     * JPEG bytes of thumBitmap, uploaded by uploadData; empty until a crop succeeds.
     */
    byte[] thum_byte = new byte[0];
    /**
     * Cropped image location, null until a crop returns RESULT_OK; the upload dialog checks it
     * before calling uploadData, and its last path segment names the stored file.
     */
    Uri mImageUri = null;
    EditText name;
    ImageView img;
    Button proffBTN, upload;
    /**
     * FCM HTTP send endpoint that sendNotificationToAdmin posts to.
     */
    String url = "https://fcm.googleapis.com/fcm/send";
    /**
     * imeiNumber is filled in uploadData from the device ANDROID_ID; activationFlag comes from the
     * "painUser" preference and is "no" when the key is absent.
     */
    String imeiNumber, activationFlag;
    SharedPreferences pocketSheredPref;
    RelativeLayout finalLayout;
    LinearLayout subscribedLayout;
    TextView divasBaki;
    /**
     * Value of the "days" preference, 0 when absent; the subscribed view shows 30 minus this.
     */
    int daysRemain;

    TextView gPay,phonePe,payPal,link;
    String googlePayUPI,phonePeUPI,payPalPayUPI;

    TextView gPayCopyBTN,phonePeCopyBTN,payPalCopyBTN;
    TextView title,subTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        // Preferences are read once here, so later changes to "painUser" or "days" are only seen
        // when the activity is recreated.
        pocketSheredPref=getSharedPreferences("pocket",MODE_PRIVATE);
        activationFlag=pocketSheredPref.getString("painUser","no");
        daysRemain=pocketSheredPref.getInt("days",0);

        linearLayout=findViewById(R.id.notLogin);
        loginBTN=findViewById(R.id.loginBTN);
        progressBar=findViewById(R.id.progress);
        // Taps outside cannot dismiss the progress dialog during an upload;
        // sendNotificationToAdmin is the place that dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        storage=FirebaseStorage.getInstance();
        aSwitch=findViewById(R.id.switchA);
        // One request queue per activity instance, used only by sendNotificationToAdmin.
        requestQueue=Volley.newRequestQueue(this);

        name=findViewById(R.id.name);
        img=findViewById(R.id.img);
        proffBTN=findViewById(R.id.proffBTN);
        upload=findViewById(R.id.upload);


        title=findViewById(R.id.title);
        subTitle=findViewById(R.id.subTitle);

        gPay=findViewById(R.id.gPay);
        phonePe=findViewById(R.id.phonePe);
        payPal=findViewById(R.id.payPal);

        // LinkMovementMethod makes links in the text clickable, and OR-ing the underline flag into
        // the existing paint flags keeps the other flags set.
        link=findViewById(R.id.link);link.setMovementMethod(LinkMovementMethod.getInstance());link.setPaintFlags(link.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        gPayCopyBTN=findViewById(R.id.googlePayTitle);
        phonePeCopyBTN=findViewById(R.id.phonePeCopyBTN);
        payPalCopyBTN=findViewById(R.id.payPalCopyBTN);

        finalLayout=findViewById(R.id.finalLayout);
        subscribedLayout=findViewById(R.id.subscribedLayout);
        divasBaki=findViewById(R.id.divasBaki);

        FirebaseAuth reff = FirebaseAuth.getInstance();
        FirebaseUser user = reff.getCurrentUser();

        // Three cases: signed in with a flag equal to "no" in any letter case shows the payment
        // form; signed in with any other flag shows the subscribed view; signed out shows only the
        // login prompt.
        if(user!=null){
            if(activationFlag.equalsIgnoreCase("no")){
                finalLayout.setVisibility(View.VISIBLE);
            }else{
                subscribedLayout.setVisibility(View.VISIBLE);
                finalLayout.setVisibility(View.GONE);
                // Remaining days shown as 30 minus the stored count, so days=12 displays 18.
                divasBaki.setText(String.valueOf(30-daysRemain));
            }
            linearLayout.setVisibility(View.GONE);
            loginBTN.setVisibility(View.GONE);

        }else{
            finalLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            loginBTN.setVisibility(View.VISIBLE);
        }

        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });

        proffBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the crop screen; the request code must match the 203 checked in
                // onActivityResult, or the result is ignored.
                Intent intent = CropImage.activity().getIntent(Subscribe.this);
                startActivityForResult(intent, 203);
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Subscribe.this);

                //Setting message manually and performing action on button click
                builder.setTitle("Upload");
                builder.setMessage("Are you sure..?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The image is checked first, so when both are missing only the screenshot
                        // toast appears; uploadData runs only when both an image and a name exist.
                        if(mImageUri==null||name.getText().toString().isEmpty()){
                            if(mImageUri==null){
                                Toast.makeText(Subscribe.this, "Please Attach Screen Shoot", Toast.LENGTH_SHORT).show();
                            }else if(name.getText().toString().isEmpty()){
                                Toast.makeText(Subscribe.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            uploadData();
                        }
                    }
                });


                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();
            }
        });


        // These copy the IDs that getUpiID stores; until its Firestore read succeeds the fields
        // are still null.
        gPayCopyBTN.setOnClickListener(view -> {
            copyText(googlePayUPI);
       });


        phonePeCopyBTN.setOnClickListener(view -> {
            copyText(phonePeUPI);
        });

        payPalCopyBTN.setOnClickListener(view -> {
            copyText(payPalPayUPI);
        });


        // The switch only swaps the title and subtitle between Hindi and English text; before the
        // first toggle the layout's own text is shown.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    title.setText("अगर आपको ChaturTV की Ads बंद करनी हो तो आपको 1 महीने के 29Rs pay करने होंगे|");
                    subTitle.setText("अगर आपको सब्सक्राइब करना है तो आपको नीचे दिये गये UPI id पर भुगतान करे, स्क्रीनशॉट लेकर उसे attach करे और अपलोड कर दे।");

                }else{

                    title.setText("\t\t\t\tIf you want to subscribe to ChaturTV Premium(Ads Free*), you have to pay 30Rs membership fees for 1 month.");
                    subTitle.setText("\t\t\t\tIf you have to subscribe then you have to pay on below UPI id, take screenshot, attach it and upload.");

                }
            }
        });

        // Runs asynchronously, so the payment text views and IDs are filled some time after
        // onCreate returns.
        getUpiID();

    }

    /**
     * Puts the given text on the clipboard as a plain-text clip labelled "EditText" and confirms
     * with a toast.
     */
    private void copyText(String s) {
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
// Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("EditText",s);
// Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
// Gets a description of the clipboard's primary clip.
        ClipDescription clipDescription = clip.getDescription();
        Toast.makeText(Subscribe.this, "Copied.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the upload dialog once validation has passed; the chain is upload bytes, fetch
     * download URL, add the Firestore document, then notify and go to MainActivity.
     */
    private void uploadData(){
        if(!(mImageUri==null)||!(name.getText().toString().isEmpty())) {


                // The Android ID, not an IMEI, is what ends up in imeiNumber and in the document's
                // "imei" field.
                imeiNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.d("SASASASASA", "uploadData: "+imeiNumber);

            // The dialog stays up until sendNotificationToAdmin dismisses it, which happens only
            // after the request document has been written.
            progressDialog.show();
            // Stored under RequastProff using the last path segment of the cropped image's URI as
            // the file name.
            StorageReference storageReference = storage.getReference()
                    .child("RequastProff")
                    .child(mImageUri.getLastPathSegment());
            // Uploads the compressed JPEG bytes from onActivityResult, not the original cropped
            // file.
            storageReference.putBytes(thum_byte).
                    addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // The long multiply runs before the integer division, e.g. 30000 of
                            // 120000 bytes gives 3000000 / 120000 = 25, and any fraction is
                            // dropped before the cast.
                            double progress = taskSnapshot.getBytesTransferred() * 100L / taskSnapshot.getTotalByteCount();
                            int currentProgress = (int) progress;
                            progressDialog.setMessage("Uploading : " + currentProgress + "%") ;
                        }
                    }).
                    addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // The download URL is only available after the upload succeeds, and
                            // the Firestore document needs it.
                            storageReference.getDownloadUrl()
                                    .addOnSuccessListener(new OnSuccessListener< Uri >() {
                                        @Override
                                        public void onSuccess(Uri uri) {
                                            String downloadeUri=String.valueOf(uri);

                                            // Request document fields: user id, device id,
                                            // screenshot URL, entered name and submit time.
                                            HashMap<String,Object> map=new HashMap<>();
                                            map.put("uid",FirebaseAuth.getInstance().getUid());
                                            map.put("imei",imeiNumber);
                                            map.put("image",downloadeUri);
                                            map.put("name",name.getText().toString());

                                            // Date comes from the device clock, not the server.
                                            Timestamp timestamp = new Timestamp(new Date());
                                            map.put("date",timestamp);

                                            CollectionReference mydata=FirebaseFirestore.getInstance().collection("SubscriptionReq");
                                            mydata.add(map).addOnCompleteListener(new OnCompleteListener<DocumentReference>() {
                                                @Override
                                                public void onComplete(@NonNull Task<DocumentReference> task) {
                                                    if(task.isSuccessful()){
                                                        Toast.makeText(Subscribe.this, "Admin Review your request and Remove your ads within 30 min", Toast.LENGTH_LONG).show();
                                                        // finish() only schedules the close, so the
                                                        // following calls still run; CLEAR_TOP brings an
                                                        // existing MainActivity forward and drops activities
                                                        // above it.
                                                        finish();
                                                        sendNotificationToAdmin();

                                                        Intent intent=new Intent(Subscribe.this,MainActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });

                                        }
                                    });
                        }
                    });

        }

    }

    /**
     * Builds the JSON body {"to":"/topics/admin","notification":{"title":"New subscription"}} and
     * POSTs it to the FCM endpoint through Volley.
     */
    public void sendNotificationToAdmin() {

        JSONObject object = new JSONObject();
        // Dismissed before the request is sent, so the dialog closes whether or not the
        // notification later succeeds.
        progressDialog.dismiss();

        try {
            object.put("to", "/topics/admin");
            JSONObject notificationobj = new JSONObject();
            notificationobj.put("title", "New subscription");
            object.put("notification", notificationobj);

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.d("SSSSSSSS", "onResponsessss: " + response);

                            // After the admin message is accepted, subscribes this device to a
                            // topic named by the user's uid, so messages sent to that topic reach
                            // it.
                            FirebaseMessaging.getInstance().subscribeToTopic(FirebaseAuth.getInstance().getUid())
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            if(task.isSuccessful()){
                                            }else{
                                            }
                                        }
                                    });

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; by then the screen has already moved on to
                    // MainActivity.
                    Log.d("SSSSSSSS", "onResponseerroe: " + error);

                }
            })
            {

                // Volley asks for these headers on each attempt: a JSON content type and the
                // key-based Authorization header that the FCM endpoint expects.
                @Override public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; UTF-8");
                    headers.put("Authorization", "key=YOUR_FCM_SERVER_KEY");
                    return headers;
                };

            };
            // 6000 ms timeout per attempt with the default retry count; a backoff multiplier of 1
            // keeps the timeout from growing between retries.
            request.setRetryPolicy(new DefaultRetryPolicy( 6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,  1f));
            requestQueue.add(request);
        } catch (JSONException e) {
            // A JSON build error means no request is queued.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==203){
            CropImage.ActivityResult result=CropImage.getActivityResult(data);
            if(resultCode==RESULT_OK){
                // mImageUri is set before compression, so it is non-null even if compression
                // throws.
                mImageUri=result.getUri();

                File reduseSizeFile=new File(mImageUri.getPath());
                try {
                    // Scales the crop to at most 500x500 at quality 75; exceptions are swallowed
                    // and thumBitmap keeps its previous value.
                    thumBitmap=new Compressor(getApplicationContext())
                            .setMaxHeight(500)
                            .setMaxWidth(500)
                            .setQuality(75)
                            .compressToBitmap(reduseSizeFile);
                } catch (Exception e) {
                }

                // The preview shows the full cropped image, not the compressed bitmap that gets
                // uploaded.
                img.setImageURI(mImageUri);

                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                // Re-encodes the bitmap as JPEG at quality 75; these bytes are what uploadData
                // sends.
                thumBitmap.compress(Bitmap.CompressFormat.JPEG,75,byteArrayOutputStream);
                thum_byte = byteArrayOutputStream.toByteArray();

            }else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                // Crop errors are only logged, and mImageUri keeps any earlier value; a cancelled
                // crop matches neither branch and changes nothing.
                Exception error=result.getError();
                Log.d("TAG", "onActivityResult: "+error.getLocalizedMessage());

            }
        }
    }

    /**
     * Reads every document in HintText and copies its payment fields into the IDs and text views.
     */
    private void getUpiID() {
        CollectionReference upi = FirebaseFirestore.getInstance().collection("HintText");
        upi.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Each document overwrites the previous values, so the last one in the result
                // wins; an empty collection leaves the IDs null and the views unchanged.
                for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                    phonePeUPI=snapshot.getString("phonePe");
                    googlePayUPI=snapshot.getString("gPay");
                    payPalPayUPI=snapshot.getString("payPal");
                    String linkTXT=snapshot.getString("link");

                    // A missing field comes back null, and string concatenation then shows the
                    // literal text "null".
                    gPay.setText("UPI ID: "+googlePayUPI);
                    phonePe.setText("UPI ID: "+phonePeUPI);
                    payPal.setText(""+payPalPayUPI);
                    link.setText(linkTXT);

                }
            }
        });
    }
}
