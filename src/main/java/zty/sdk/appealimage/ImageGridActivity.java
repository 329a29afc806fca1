/*
 * Lists image file paths from MediaStore, newest first, in a grid, and keeps the selection in the
 * shared ImagePicker rather than in the activity. onCreate clears that selection, asks for the
 * read permission the API level needs, and loads the images at once or after the grant. Each tap
 * goes through toggle, which updates ImagePicker, redraws the grid and refreshes the count on the
 * done button.
 */
package zty.sdk.appealimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import zty.sdk.utils.Helper;

/**
 * Grid of the device's recent images; a tap toggles the selection (up to the limit), "完成" returns
 * resultCode 1004 with "extra_result_items" (ArrayList&lt;ImageItem&gt;) and "isOrigin" false.
 */
public class ImageGridActivity extends Activity {

    /**
     * The done button sets this code rather than RESULT_OK; leaving with Back keeps the default
     * result and no extras.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ImagePicker imagePicker;
    private GridAdapter adapter;
    private Button btnDone;
    /**
     * Cell edge in pixels, a third of the screen width: a 1080 px wide screen gives 360 px cells,
     * used both for the view size and as the loader's target size.
     */
    private int itemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "picker_grid"));
        imagePicker = ImagePicker.getInstance();
        // The picker instance outlives the activity, so each launch starts with an empty
        // selection.
        imagePicker.clearSelectedImages();
        itemSize = getResources().getDisplayMetrics().widthPixels / 3;

        GridView gridView = findViewById(Helper.getResId(this, "picker_grid_view"));
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        btnDone = findViewById(Helper.getResId(this, "picker_done"));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
                data.putExtra("isOrigin", false);
                setResult(RESULT_CODE_ITEMS, data);
                finish();
            }
        });
        updateDone();

        // From API 33 (TIRAMISU) reading images needs READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Runtime permission checks exist only from API 23; below that the permission comes with
        // installation and the images load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since a single permission was requested; a denial
        // leaves the grid empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadImages() {
        // Cleared first, so a repeated load does not duplicate paths.
        images.clear();
        // Only the DATA column (the file path) is requested, so column 0 below is the path;
        // DATE_ADDED DESC puts the newest image first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                images.add(item);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(int position) {
        ImageItem item = images.get(position);
        // ImageItem defines no equals, so contains matches by identity: selected items are the
        // very objects in images, and a reload creates new objects that count as unselected.
        if (imagePicker.getSelectedImages().contains(item)) {
            imagePicker.addSelectedImageItem(position, item, false);
        } else if (imagePicker.getSelectedImages().size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            imagePicker.addSelectedImageItem(position, item, true);
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        // Shows the count against the limit, e.g. "完成(2/9)" with two images picked and the default
        // limit of 9.
        btnDone.setText("完成(" + imagePicker.getSelectedImages().size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells arrive as convertView; new cells get a fixed size, crop scaling and
            // an 8 px padding that lets the selection background show as a border.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            }
            ImageItem item = images.get(position);
            boolean selected = imagePicker.getSelectedImages().contains(item);
            // A selected cell gets a blue border from the background behind the padding and is
            // drawn at 70% opacity; other cells are reset, because recycled views keep their old
            // look.
            imageView.setBackgroundColor(selected ? Color.parseColor("#FF3F8CFF") : Color.TRANSPARENT);
            imageView.setAlpha(selected ? 0.7f : 1f);
            // With no loader configured, the cell stays blank but still shows the selection tint.
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, imageView, itemSize, itemSize);
            }
            return imageView;
        }
    }
}
