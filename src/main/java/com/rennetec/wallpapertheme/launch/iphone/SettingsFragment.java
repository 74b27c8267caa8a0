/*
 * Picks an image through the system content picker, decodes it, saves it with Utils and records
 * its path in Settings. changeImage reads that path back to fill the preview, falling back to the
 * bundled wallpaper. The style button only hands over to HomeActivity.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennetec.wallpapertheme.iphone.R;
import com.rennetec.wallpapertheme.launch.iphone.background.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Page 0: shows the current wallpaper, lets the user choose an image as wallpaper and opens the
 * page transition dialog.
 */
public class SettingsFragment extends Fragment {

    /**
     * Checked in onActivityResult so that only this picker's answer is handled.
     */
    static final int REQUEST_PICK_IMAGE = 1;

    private ImageView imageViewPreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        imageViewPreview = (ImageView) view.findViewById(R.id.settings_preview);

        view.findViewById(R.id.button_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });

        view.findViewById(R.id.button_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setViewPaggerStyle();
            }
        });

        // imageViewPreview is set above. Before that point, changeImage would return without
        // drawing.
        changeImage();
        return view;
    }

    /**
     * Shows the stored image, or the bundled wallpaper when none is stored or it can't be read.
     */
    public void changeImage() {
        if (imageViewPreview == null) {
            return;
        }
        String imagePath = Settings.getBackgroundImagePath(getActivity());
        // decodeFile gives null for a missing or unreadable file, which falls through to the
        // bundled image.
        Bitmap wallpaper = imagePath == null ? null : new Utils(getActivity()).loadImageFromStorage(imagePath);
        if (wallpaper == null) {
            wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
        }
        imageViewPreview.setImageBitmap(wallpaper);
    }

    /**
     * Stores the chosen image; HomeActivity sets it as the wallpaper and background when it comes
     * back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, another request code or missing data leaves the stored path as it was.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream even when decoding fails. openInputStream throws
        // FileNotFoundException, which is an IOException, for a URI it can't open.
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data that isn't a decodable image, and then nothing is
            // stored.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // Utils writes one fixed file, so each pick replaces the previous image and
                // returns the same path.
                String path = new Utils(getActivity()).saveToInternalStorage(bitmap);
                if (path != null) {
                    Settings.setBackgroundImagePath(path, getActivity());
                }
            }
        } catch (IOException e) {
            // Failures are only logged: the user sees no message and the old path stays.
            e.printStackTrace();
        }
    }
}
