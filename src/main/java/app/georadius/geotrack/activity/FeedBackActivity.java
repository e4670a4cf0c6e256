/*
 * Lets a signed-in user file a feedback report made of an issue type picked from a spinner, a
 * description and an optional gallery image, and posts it as a multipart request to the server
 * named by the user's stored domain. Selecting a real spinner entry sets issueType, and the submit
 * button refuses to send while it is still empty. Picking an image runs through a dialog, the
 * gallery intent and onActivityResult, which stores the uri in filePath and calls requestRead.
 * requestRead fills path at once or after the permission callback, and sendFeedBack attaches a
 * file only when path is set. A successful send opens the dashboard and closes this screen, and
 * pressing back asks before finishing.
 */
package app.georadius.geotrack.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.georadius.geotrack.R;
import app.georadius.geotrack.api.ApiClient;
import app.georadius.geotrack.api.ApiInterface;
import app.georadius.geotrack.common.CustomToast;
import app.georadius.geotrack.common.ImageUtils;
import app.georadius.geotrack.common.UserPreference;
import app.georadius.geotrack.dao_class.FeedBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request code for the storage read permission; onRequestPermissionsResult only acts when this
     * code comes back.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 123;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result; the
     * dialog here only starts the gallery request.
     */
    protected static final int CAMERA_REQUEST = 100;
    protected static final int GALLERY_PICTURE = 101;
    EditText descriptionEditText,yourNameEditText,yourPhoneEditText,yourEmailEditText;
    Button submitButton;
    RelativeLayout uploadIssueImage;
    ImageView issueImageView;

    UserPreference userPreference;
    Spinner issueTypeSpinner;
    List<String> issueList;
    /**
     * Bytes of the last decoded image, set in onActivityResult for both the camera and gallery
     * branches.
     */
    byte[] bytesDocumentsTypePicture=null;
    /**
     * Stays empty until the user picks a non-placeholder spinner entry; the submit check relies on
     * this empty value.
     */
    String issueType="";
    /**
     * Content uri of the picked image, kept in a field so the permission callback can resolve it
     * after the dialog returns.
     */
    Uri filePath;
    /**
     * Filesystem path of the picked image; when it is non-null, sendFeedBack uploads the file at
     * this path.
     */
    String path;
    /**
     * File that is decoded when a camera result arrives on Android N or later.
     */
    File captureMediaFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is inflated into content_frame, so that frame must already exist in the
        // content view after super.onCreate.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_feed_back, contentFrameLayout);

        getSupportActionBar().hide();

        userPreference = new UserPreference(FeedBackActivity.this);

        descriptionEditText = findViewById(R.id.descriptionEditText);
        yourNameEditText = findViewById(R.id.yourNameEditText);
        yourPhoneEditText = findViewById(R.id.yourPhoneEditText);
        yourEmailEditText = findViewById(R.id.yourEmailEditText);
        submitButton = findViewById(R.id.submitButton);
        uploadIssueImage = findViewById(R.id.uploadIssueImage);
        issueImageView = findViewById(R.id.issueImageView);

        issueTypeSpinner = findViewById(R.id.issueTypeSpinner);
        issueTypeSpinner.setOnItemSelectedListener(FeedBackActivity.this);

        issueList = new ArrayList<>();
        // Index 0 is a placeholder label; onItemSelected skips position 0, so showing it does not
        // set issueType.
        issueList.add("Issue Type");
        issueList.add("App crash related.");
        issueList.add("Vehicle location related");
        issueList.add("Vehicle Tracking related");
        issueList.add("Vehicle Reports related");
        issueList.add("Payment related");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, issueList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        issueTypeSpinner.setAdapter(dataAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank issueType means no real entry has been chosen yet, so only a toast is
                // shown and nothing is sent.
                if(!issueType.equalsIgnoreCase("")){
                    sendFeedBack(descriptionEditText.getText().toString(),issueType);
                }else{
                    CustomToast.showToastMessage(FeedBackActivity.this,"Atleast select any one issue type.");
                }
            }
        });

        uploadIssueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
            }
        });

    }

    /**
     * Wraps each text value in a multipart/form-data RequestBody, with the user name, id and hash
     * key read from UserPreference, and sends them together with the optional image part. Result 0
     * from the server counts as success: it shows the server message, opens DashboardActivity and
     * finishes. Any other result shows the server message and keeps the form. Any exception inside
     * onResponse, such as a null body, falls into the catch and shows errorText.
     */
    private void sendFeedBack(String description,String issueType) {
        String getAppName=getString(R.string.app_name);

        RequestBody description_rqst = RequestBody.create(MediaType.parse("multipart/form-data"),description);
        RequestBody issue_type_rqst = RequestBody.create(MediaType.parse("multipart/form-data"),issueType);
        RequestBody feedback_submit = RequestBody.create(MediaType.parse("multipart/form-data"),"feedback_submit");
        RequestBody app_name = RequestBody.create(MediaType.parse("multipart/form-data"),getAppName);
        RequestBody user_name = RequestBody.create(MediaType.parse("multipart/form-data"),userPreference.getData("UserName"));
        RequestBody hash_key = RequestBody.create(MediaType.parse("multipart/form-data"), userPreference.getData("HashKey"));


        RequestBody userid = RequestBody.create(MediaType.parse("multipart/form-data"),userPreference.getData("UserId"));
        RequestBody group_id = RequestBody.create(MediaType.parse("multipart/form-data"),userPreference.getData("GroupId"));



        // Stays null when no image path was resolved, and the request is then sent with a null
        // image part.
        MultipartBody.Part body=null;

        // path is only set once read permission is granted and getPath succeeds, so a denied
        // permission sends the form without an image.
        if (path!=null){
            File file = new File (path);
            Log.i ("Register","Nombre del archivo "+file.getName());
            RequestBody requestBody = RequestBody.create (MediaType.parse("multipart/form-data"),file);
            // The file goes under the form field "image_file", keeping the file's own name.
            body = MultipartBody.Part.createFormData ("image_file",file.getName(),requestBody);

        }

        // The base address of the client is chosen per user from the stored DomainName.
        String domain_name = userPreference.getData("DomainName");
        ApiClient.getClient(domain_name).create(ApiInterface.class)
                .sendFeedBack(body,feedback_submit,app_name,issue_type_rqst,description_rqst,userid,user_name,hash_key).enqueue(new Callback<FeedBack>() {
            @Override
            public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                try{
                    Log.d("Data","response"+response);
                    // A null body makes getResult throw here, and the catch below turns that into
                    // the generic error toast.
                    if(response.body().getResult() == 0){
                        CustomToast.showToastMessage(FeedBackActivity.this,response.body().getMessage());
                        Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
                        startActivity(intent);
                        finish();

                    }else{
                        CustomToast.showToastMessage(FeedBackActivity.this,response.body().getMessage());
                    }
                }catch (Exception e){
                    Log.e("Data","error"+response);
                    CustomToast.showToastMessage(FeedBackActivity.this,getString(R.string.errorText));
                }
            }

            @Override
            public void onFailure(Call<FeedBack> call, Throwable t) {
                // Reached on network or conversion failure; the user only sees the generic error
                // text.
                Log.d("Data","response"+t);
                CustomToast.showToastMessage(FeedBackActivity.this,getString(R.string.errorText));
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // The id check keeps this handler tied to the issue spinner only.
        if (adapterView.getId()==R.id.issueTypeSpinner){
            // Position 0 is the "Issue Type" placeholder
            if (i!=0) {
                // Picking the placeholder after a real entry keeps the earlier value.
                issueType=issueList.get(i);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows a dialog whose only button opens the system image picker on external images; the
     * chosen image comes back to onActivityResult with GALLERY_PICTURE.
     */
    private void pickFromGallery() {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(FeedBackActivity.this,R.style.DialogTheme);
        alertDialog.setTitle("Upload Issue Image!");
        alertDialog.setMessage("If you want upload your issue image here.");
        alertDialog.setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent (Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult (intent, FeedBackActivity.GALLERY_PICTURE);
            }
        });

        alertDialog.show();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult (requestCode, resultCode, intent);

        // Below Android N the camera image is read from the returned data uri; from N on it is
        // decoded from captureMediaFile.
        if (resultCode == RESULT_OK && requestCode == FeedBackActivity.CAMERA_REQUEST) {
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N) {
                if (intent!=null) {
                    try {
                        Bitmap bmp = MediaStore.Images.Media.getBitmap (FeedBackActivity.this.getContentResolver (), intent.getData ());
                        bytesDocumentsTypePicture=new ImageUtils ().getBytesFromBitmap(bmp);
                    } catch (IOException e) {
                        e.printStackTrace ();
                    }
                }else{
                    CustomToast.showToastMessage(FeedBackActivity.this," some_error_while_uploading");
                }
            }else{
                Bitmap bmp = BitmapFactory.decodeFile (captureMediaFile.getAbsolutePath());
                bytesDocumentsTypePicture=new ImageUtils ().getBytesFromBitmap(bmp);
            }
        }
        else if(resultCode == RESULT_OK && requestCode == FeedBackActivity.GALLERY_PICTURE) {
            // The uri is stored before requestRead because both requestRead and the later
            // permission callback read filePath.
            if (intent!=null){
                try {
                    this.filePath = intent.getData ();
                    this.requestRead ();

                    // The same bitmap is converted to bytes and shown in issueImageView as a
                    // preview.
                    Bitmap bmp = MediaStore.Images.Media.getBitmap (FeedBackActivity.this.getContentResolver (), intent.getData ());

                    bytesDocumentsTypePicture=new ImageUtils ().getBytesFromBitmap(bmp);

                    // Queries the DATA column of the picked uri and reads it into a local value.
                    String [] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(intent.getData(), filePathColumn,  null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imageFilePath = cursor.getString(columnIndex);
                    cursor.close();

                    issueImageView.setImageBitmap (bmp);
                }catch (IOException e){
                    e.printStackTrace ();
                }
            }else{
                CustomToast.showToastMessage(FeedBackActivity.this," some_error_while_uploading");
            }
        }else{
            CustomToast.showToastMessage(FeedBackActivity.this," some_error_while_uploading");
        }


    }


    /**
     * If read permission is missing it only asks for it, and path is filled later in
     * onRequestPermissionsResult; if it is already granted, path is resolved at once.
     */
    public void requestRead() {
        if (ContextCompat.checkSelfPermission (FeedBackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(FeedBackActivity.this,
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            path= getPath (filePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on the storage request code with the first and only permission granted; on
        // denial path stays null.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            path= getPath (filePath);
        }
    }

    // Takes the media id from the picked uri and looks up its file path
    public String getPath(Uri uri) {
        // The first column of the first row is taken as a document id, and only the part after the
        // last colon is kept. For example, "image:42" becomes "42"; with no colon lastIndexOf
        // gives -1, so the whole string is kept.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String documentId = cursor.getString(0);
        documentId = documentId.substring(documentId.lastIndexOf(":") + 1);
        cursor.close();

        // Looks up that id in the external images table and returns its DATA column as the file
        // path.
        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{documentId}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this,R.style.DialogTheme);
        builder.setMessage("Are you sure, You want close your app?");
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
