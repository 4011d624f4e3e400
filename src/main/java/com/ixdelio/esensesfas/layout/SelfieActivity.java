/*
 * Opens the camera at once on creation, having it write into a fresh DCIM file shared through
 * FileProvider, and keeps that file's path across recreation of the screen. When the camera
 * returns, a non-empty picture is appended to the lists chosen by the "Type" extra and a failed or
 * cancelled one is deleted; the screen finishes either way.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ImageDetailModel;

import java.io.File;

/**
 * Takes one check-in selfie with the camera and adds it to the static imageDetailModelList and
 * filePathFile of the screen that opened it ("Type" extra: "Detail_Screen" for
 * SchoolDetailActivity, "NatureofWorkSchoolList_Screen" for NatureofWorkSchoolListActivity, none
 * for SchoolListActivity). That screen's onResume then shows the check-in popup again.
 */
public class SelfieActivity extends AppCompatActivity {

    /**
     * Stays "" when no extra is given, which sends the picture to SchoolListActivity's lists.
     */
    private String type = "";
    private File selfieFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);
        Header header = (Header) findViewById(R.id.header);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Selfie");
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        if (getIntent().hasExtra("Type")) {
            type = getIntent().getStringExtra("Type");
        }
        // Without this, a recreated screen would have a null selfieFile and onActivityResult would
        // drop the picture; the camera is also not opened a second time.
        if (savedInstanceState != null && savedInstanceState.getString("selfie_path") != null) {
            // Back from the camera after this screen was recreated: the picture goes to that file.
            selfieFile = new File(savedInstanceState.getString("selfie_path"));
        } else {
            takeSelfie();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selfieFile != null) {
            outState.putString("selfie_path", selfieFile.getAbsolutePath());
        }
    }

    private void takeSelfie() {
        try {
            selfieFile = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM).getFile();
            // The authority string has to match the FileProvider declared for the app, or
            // getUriForFile throws and the catch below ends the screen.
            Uri captureUri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", selfieFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            // Lets the camera app write to, and read, the content URI while it handles this
            // request.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, UtilHelper.PICK_FROM_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and a result that arrives with no known target file.
        if (requestCode != UtilHelper.PICK_FROM_CAMERA || selfieFile == null) {
            return;
        }
        // A RESULT_OK with an empty file still counts as a failure, since the file exists before
        // the camera runs.
        if (resultCode == RESULT_OK && selfieFile.length() > 0) {
            // The file name is what the check-in sends as imagestr once imageUpload has sent the file.
            ImageDetailModel selfie = new ImageDetailModel(selfieFile.getName(), selfieFile.getAbsolutePath());
            if (type.equalsIgnoreCase("Detail_Screen")) {
                SchoolDetailActivity.imageDetailModelList.add(selfie);
                SchoolDetailActivity.filePathFile.add(selfieFile);
            } else if (type.equalsIgnoreCase("NatureofWorkSchoolList_Screen")) {
                NatureofWorkSchoolListActivity.imageDetailModelList.add(selfie);
                NatureofWorkSchoolListActivity.filePathFile.add(selfieFile);
            } else {
                SchoolListActivity.imageDetailModelList.add(selfie);
                SchoolListActivity.filePathFile.add(selfieFile);
            }
        } else {
            // Removes the file made in takeSelfie so a cancelled or failed shot leaves no empty
            // image behind.
            selfieFile.delete();
        }
        finish();
    }
}
