/*
 * Shows a grid of images bundled as app assets, loads each through a shared image cache, and
 * offers long-press actions to set an image as wallpaper or share it. onCreate sizes square cells
 * from the display and wires a PhotoAdapter whose ThumbnailHolder reports taps back to the
 * activity, which opens a detail screen for the tapped position. The context menu stores the
 * action in the group id and the item position in the item id, and onContextItemSelected reads
 * both back. Setting a wallpaper needs write-storage permission first, so the chosen position is
 * kept in selectedItemId and replayed from onRequestPermissionsResult. A receiver registered in
 * onCreate and unregistered in onDestroy shows a toast when a wallpaper change follows a request
 * made here.
 */
package com.mivorio.dev678369.app830658;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev678369.app830658.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery161025 extends MivorioActivity implements ItemClickListener {
    /**
     * Worked out once when the class loads. It is static so the static ThumbnailHolder can read
     * it. Together with canShare it decides whether a long-press menu is attached at all and which
     * entries it lists.
     */
    private static boolean canSetWallpaper = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean canShare = true;
    /**
     * Shared by every instance and used only by isParentReachable.
     */
    private static MivorioActivity.ParentResolver parentResolver = new MivorioActivity.ParentResolver();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    /**
     * The value -1 means no scheme has been resolved yet; onCreate looks one up only in that case.
     */
    int colorScheme = -1;

    private int lastIndex = -1;
    /**
     * Set to true just before a direct WallpaperManager write. It is cleared by the receiver on
     * the next change broadcast, or on an IOException, so only changes started here produce the
     * success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Side length in pixels of each square cell. onCreate computes it together with columnCount,
     * and it is passed to the adapter for every thumbnail.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * The value 1 selects the column grid plus spacing decoration; 0 or any other value selects a
     * plain vertical list.
     */
    private int layoutType = 1;
    /**
     * Position of the image picked for wallpaper. It is kept here because the permission request
     * returns later, in onRequestPermissionsResult.
     */
    private int selectedItemId;
    /**
     * Request code used by the rationale dialog. It is set to 2 before the dialog is built, and 2
     * is the case that onRequestPermissionsResult handles.
     */
    int pendingRequestCode;

    /**
     * Binds file names from a string-array resource to square thumbnails; the item count is the
     * length of that array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Adapter positions from this array are later passed to assetPath, which reads a different
         * array. Both arrays must therefore list the same images in the same order.
         */
        int photoFilesRes = R.array.Gallery161025_photo_index_files;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoPaths;
        Resources resources;
        private int thumbSize;
        private ItemClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoPaths = resources.getStringArray(photoFilesRes);
            this.thumbSize = thumbnailSize;
            this.clickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {
            return photoPaths.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            // The cast holds because onCreateViewHolder only ever creates ThumbnailHolder
            // instances.
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (holder == null || holder.thumbnail == null) return;

            // The path is relative to the APK assets folder, the same prefix that assetPath
            // builds.
            String assetPath = "Gallery161025/gallery_830658_678369_161025/" + photoPaths[index];
            ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, assetPath);
            // The tag records which asset this view is waiting for. It is cleared again only when
            // a cached image can be shown at once.
            holder.thumbnail.setTag(assetPath);
            // A non-null result is a cached drawable and is applied immediately; when the result
            // is null, the view keeps its tag naming the requested asset.
            BitmapDrawable cachedImage = imageCache.getBitmap(assetPath, callback);
            if (cachedImage != null) {
                holder.thumbnail.setImageDrawable(cachedImage);
                holder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false takes layout params from the parent but leaves
            // attaching the view to RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbSize, this.clickListener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public ThumbnailHolder(View view, int thumbnailSize, ItemClickListener itemClickListener) {
                super(view);
                this.clickListener = itemClickListener;
                view.setOnClickListener(this);
                // With neither action available, no listener is set, so a long press opens no
                // empty menu.
                if (canSetWallpaper || canShare) view.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces a square cell whose side is the itemSize computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // pending removal; the value is passed on unchanged.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id. Group 1 means wallpaper and group 3 means
                // share, and onContextItemSelected decodes them and ignores id -1.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
            }
        }
    }

    /**
     * A non-static inner class, so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast also fires for wallpaper changes made elsewhere; the flag limits the
            // toast to changes started here.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @SuppressLint("NewApi")
    private Uri exportImage(int index, boolean forWallpaper) {
        String asset = assetPath(index);
        if (asset != "") {
            Uri assetUri = Uri.parse(asset);

            File copyFile = null;
            Uri copyUri = null;
            if (assetUri != null) {
                // The last path segment is the bare file name, such as photo7.png.
                String path = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, such as ".png", so it can be appended to
                // the base name directly.
                String extension = path.substring(path.lastIndexOf("."));
                if (forWallpaper) {
                    if (path == null || "".equals(path)) {
                        path = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = path.substring(path.lastIndexOf("."));
                        path = "wallpaper";
                    }
                } else {
                    if (path == null || "".equals(path)) {
                        path = "image";
                        extension = ".jpg";
                    }
                }
                // API 8 and later ask the platform for the public pictures directory. Older
                // versions build the same location by hand under external storage, so both end in
                // the same subfolder.
                File publicPhotoFolder = Build.VERSION.SDK_INT>=8 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scary Clown Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Clown Wallpaper");
                if (!publicPhotoFolder.exists()) {
                    publicPhotoFolder.mkdirs();
                }
                String folderPath = publicPhotoFolder.getAbsolutePath();
                if (folderPath != null) {
                    // Picks a name that does not collide with files already in the folder; see
                    // uniqueFileUri.
                    String uri = uniqueFileUri(folderPath, path, extension);
                    if (uri != null) {
                        copyUri = Uri.parse(uri);
                        if (copyUri != null) {
                            copyFile = new File(copyUri.getPath());
                        }
                    }
                }
            }

            if (copyFile != null) {
                try {
                    // openFd only works for assets stored uncompressed in the APK. A compressed
                    // asset throws an IOException here, which lands in the catch below.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(asset);
                    copyAsset(afd, copyFile);
                    // Ask the media scanner to index the new file
                    Intent scanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri);
                    // Indexing lets gallery apps, and later the MediaStore lookup in setWallpaper,
                    // see the new file.
                    sendBroadcast(scanIntent);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // No partial copy is left behind, so setWallpaper finds no file to attach.
                    copyFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return copyUri;
        }
        return null;
    }

    private static String uniqueFileUri(String folderPath, String base, String extension) {
        int counter = 0;
        String filePath = base + extension;
        File file = new File(folderPath, filePath);
        while (file.exists()) {
            counter++;
            filePath = base + counter + extension;
            file = new File(folderPath, filePath);
        }
        return "file://" + folderPath + File.separator + filePath;
    }

    /**
     * Streams the asset into fileout in 8 KB chunks. Any IOException is rethrown after logging, so
     * exportImage can delete the partial file and show its failure toast.
     */
    private static void copyAsset(AssetFileDescriptor fdin, File fileout) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            InputStream fin = fdin.createInputStream();
            byte[] byteBuffer = new byte[8192];
            in = new BufferedInputStream(fin);
            out = new BufferedOutputStream(new FileOutputStream(fileout));
            int read;
            // read returns -1 at end of stream; otherwise it returns how many bytes of the buffer
            // are filled, and only those are written.
            while ((read = in.read(byteBuffer)) != -1) {
                out.write(byteBuffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output flushes any bytes still held in its buffer to
                    // the file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @SuppressLint("NewApi")
    private String assetPath(int index) {
        String[] assetFiles = getResources().getStringArray(R.array.Gallery161025_photo_files);
        if(assetFiles[index] != "") {
            return "Gallery161025/gallery_830658_678369_161025/" + assetFiles[index];
        } else {
            return "";
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void setWallpaper(int index) {
        if(!canSetWallpaper) return;

        // Before API 9, when WallpaperHelper reports no "set as" support, the asset is streamed
        // straight into the system wallpaper instead of going through another app.
        if ((Build.VERSION.SDK_INT < 9) && !WallpaperHelper.isSetAsSupported()) {
            String asset = assetPath(index);
            if (asset != "") {
                try {
                    // Set before setStream so the resulting change broadcast finds the flag
                    // already raised.
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(asset);
                    WallpaperManager.getInstance(this).setStream(stream);
                    stream.close();
                    getActivityTitleForAnalytics();
                } catch (IOException e1) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }

        if (canSetWallpaper) {
            String asset = assetPath(index);
            if(asset != "") {
                // Copy the asset to the public pictures folder so other apps can open it
                Uri copyUri = exportImage(index, canSetWallpaper);
                File file = new File(copyUri.getPath());
                String filePath = file.getAbsolutePath();

                @SuppressLint("InlinedApi")
                Uri uri;
                @SuppressLint("InlinedApi")
                Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                if (c != null && c.moveToFirst()) {
                    int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
                    // A content URI for the row is formed by appending its _ID to the images
                    // collection URI.
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    // The scan requested in exportImage runs asynchronously and may not have
                    // finished, so a row is inserted directly when the file exists.
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uri = null;
                }
                // The cursor is closed whichever branch chose the URI.
                if (c != null) c.close();

                if (uri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(uri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The read and write grants let whichever app receives the chooser intent open
                    // the content URI.
                    attachIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no activity can handle the chooser; a fallback from
                        // WallpaperHelper is preferred over a direct write.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // If for any reason we can't call the 'set as' intent, try setting the wallpaper silently
                            try {
                                if (asset != "") {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(asset);
                                    WallpaperManager.getInstance(this).setStream(stream);
                                    stream.close();
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e1) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e2) {
                                ;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            final Class<?> contentClass = Class.forName("com.mivorio.dev678369.app830658.Gallery161025_Content");
            final Intent contentIntent = new Intent(this, contentClass);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            Navigator.openActivity(this, contentIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery161025_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared resolver, with "material" as its second argument.
        return parentResolver.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId != -1) {
            switch(menuItem.getGroupId()) {
                case 1:
                    if(canSetWallpaper) {
                        pendingRequestCode = 2;
                        selectedItemId = itemId;
                        // Without the permission, a request is started and the method returns.
                        // setWallpaper then runs later from onRequestPermissionsResult with the
                        // stored selectedItemId.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before without choosing
                            // not to be asked again, so the reason is shown first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Provide an additional rationale to the user before asking again
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            default:
                                                return;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                return;
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery161025.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                return;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, buttonClickListener)
                                        .setNegativeButton(android.R.string.cancel, buttonClickListener)
                                        .create()
                                        .show();
                            } else {
                                // Request code 2 matches the only case that
                                // onRequestPermissionsResult handles.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                            return true;
                        }

                        setWallpaper(selectedItemId);
                    }
                    return true;
                case 2:
                    // No menu entry is ever added in group 2; it is consumed without action.
                    return true;
                case 3:
                    if (canShare) {
                        Intent shareIntent = null;
                        if(canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String asset = assetPath(itemId);
                            if (asset != "") {
                                // Shares through a content URI built from the provider authority
                                // plus the asset path. No copy is written to storage, so no
                                // permission is needed on this branch.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev678369.app830658.provider.FileAssetProvider/" + asset));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    return true;
                default:
                    break;
            }
        }
        // Groups not handled above, and position -1, go to the default handling.
        return super.onContextItemSelected(menuItem);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per creation and paired with unregisterReceiver in onDestroy, so the
        // receiver stays active for the activity's whole life.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (colorScheme == -1)
            colorScheme = ColorSchemeHelper.getColorScheme(this);

        setToolbarTitle(R.string.Gallery161025_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {

            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 display, min(360, 640) gives 360, 1080/360 gives 3 columns, and the
            // check below adds none, so cells stay 360. For a 1000x1920 display, the cell is 333
            // and integer division gives 3 columns. Since 3 < 1000/333.0, the count becomes 4 and
            // cells shrink to 1000/4 = 250, filling the width.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / itemSize;
            if(columnCount < (double)display.getWidth() / itemSize) columnCount++; // Add extra column if there will be empty space on edges
            itemSize = display.getWidth() / columnCount;

            // Adapter changes never resize the RecyclerView itself, so it can skip re-measuring on
            // item updates.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new ColumnGridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Passing this as the listener routes thumbnail taps to onItemClick.
            adapter = new PhotoAdapter(this, itemSize, this);

            // Add spacing to grid layouts
            if(layoutType == 1) {
                // Spacing is applied only to the grid, matching layoutType 1 chosen above.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4));
            }

            recyclerView.setAdapter(adapter);
        }

        // Display ads, if any
        AdHelper.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads the same content ad placement as onCreate, into the same layout.
        super.onDelayedAdLoad();

        // Display ads, if any
        AdHelper.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; each receiver registration needs exactly one
        // unregister.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout must contain the recycler and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }
}
