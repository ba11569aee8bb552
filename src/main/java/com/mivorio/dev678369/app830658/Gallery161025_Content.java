/*
 * Shows a swipeable pager of bundled photo assets listed by a string-array resource, with caption
 * toggling, sharing and set-as-wallpaper actions reachable from the options and context menus. The
 * pager adapter builds one viewer fragment per array entry and keeps weak references to live
 * fragments so a caption toggle can reach pages that already exist. Setting a wallpaper first
 * checks the storage-write permission, then copies the asset into the public Pictures folder,
 * registers it with the media store and offers an attach-data chooser. On old platforms, or when
 * no app takes the chooser, the asset is streamed straight to WallpaperManager instead. A receiver
 * registered in onCreate and unregistered in onDestroy toasts success only after such a direct
 * set.
 */
package com.mivorio.dev678369.app830658;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev678369.app830658.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery161025_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
   /**
    * Static, so it is shared by every instance; isParentReachable asks it whether the parent
    * screen can be reached.
    */
   private static MivorioActivity.ParentResolver parentHelper = new MivorioActivity.ParentResolver();
   Gallery161025_Content.PhotoPagerAdapter pagerAdapter;
   int pendingIndex;
   private boolean restorePosition;
   /**
    * Set to 2 by setWallpaperWithPermission, the same literal that onRequestPermissionsResult
    * matches, so both must change together.
    */
   private int storageRequestCode;
   private final BroadcastReceiver wallpaperReceiver;
   /**
    * Set true just before a direct WallpaperManager.setStream and cleared on failure or by the
    * receiver after its toast, so each direct set gives at most one success toast.
    */
   private boolean wallpaperPending;
   PhotoViewPager viewPager;
   private boolean wallpaperEnabled;
   private boolean shareEnabled;
   private boolean captionsDefault;
   /**
    * Current caption visibility applied to every page; it starts from captionsDefault and is saved
    * and restored under the "CaptionState" key.
    */
   private boolean captionsShown;
   private ImageCache imageCache;

   public Gallery161025_Content() {
      this.imageCache = null;
      this.pendingIndex = -1;
      this.restorePosition = true;
      // Decided once at construction; it gates applyWallpaper and decides whether wallpaper items
      // appear in both menus.
      this.wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
      this.shareEnabled = true;
      this.captionsDefault = true;
      this.captionsShown = this.captionsDefault;
      // Created here but registered only in onCreate, so no broadcast reaches it before the
      // activity is created.
      this.wallpaperReceiver = new Gallery161025_Content.WallpaperChangedReceiver();
      this.wallpaperPending = false;
   }

   // Copies the photo asset into the public Pictures folder and returns the file URI of the copy.
   private Uri savePhotoToPictures(int index, boolean asWallpaper) {
      // getPhotoAssetPath returns an empty string for an index outside the file array.
      String assetPath = this.getPhotoAssetPath(index);
      File file = null;
      if(assetPath != "") {
         Uri assetUri = Uri.parse(assetPath);
         if(assetUri != null) {
            String baseName = assetUri.getLastPathSegment();
            // The extension keeps its dot, so a base name of "photo_3.png" gives ".png".
            String extension = baseName.substring(baseName.lastIndexOf("."));
            // A wallpaper copy keeps the asset's extension but is renamed "wallpaper", so
            // "photo_3.png" is saved as "wallpaper.png", or "wallpaper1.png" if that already
            // exists.
            if(asWallpaper) {
               if(baseName != null && !"".equals(baseName)) {
                  extension = baseName.substring(baseName.lastIndexOf("."));
                  baseName = "wallpaper";
               } else {
                  baseName = "wallpaper";
                  extension = ".jpg";
               }
            } else if(baseName == null || "".equals(baseName)) {
               baseName = "image";
               extension = ".jpg";
            }

            File folder;
            // Environment.getExternalStoragePublicDirectory needs API 8; older devices get the
            // same Pictures subfolder built by hand from the storage root.
            if(Build.VERSION.SDK_INT >= 8) {
               folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scary Clown Wallpaper");
            } else {
               folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scary Clown Wallpaper");
            }

            // The mkdirs result is not checked; if the folder is missing, opening the output file
            // throws IOException and the catch below handles it.
            if(!folder.exists()) {
               folder.mkdirs();
            }

            String filePath = folder.getAbsolutePath();
            if(filePath != null) {
               filePath = buildUniqueFilePath(filePath, baseName, extension);
            }

            Uri fileUri;
            if(filePath != null) {
               fileUri = Uri.parse(filePath);
               if(fileUri != null) {
                  file = new File(fileUri.getPath());
               }
            } else {
               fileUri = null;
            }

            if(file != null) {
               try {
                  // AssetManager.openFd throws an IOException for assets stored compressed in the
                  // package, and that also lands in the catch below.
                  copyAssetToFile(this.getResources().getAssets().openFd(assetPath), file);
                  // Asks the media scanner to index the new file so gallery apps can list it.
                  this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                  return fileUri;
               } catch (IOException e) {
                  e.printStackTrace();
                  // No partial copy is left behind, so applyWallpaper finds no file to attach.
                  file.delete();
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  // The URI is still returned after a failure; the file it names has been deleted,
                  // so applyWallpaper's existence check fails.
                  return fileUri;
               }
            }

            return fileUri;
         }
      }

      return null;
   }

   // Appends a counter to the file name until no file with that name exists in the folder.
   private static String buildUniqueFilePath(String folderPath, String baseName, String extension) {
      String fileName = baseName + extension;
      File file = new File(folderPath, fileName);
      int counter = 0;

      for(; file.exists(); file = new File(folderPath, fileName)) {
         ++counter;
         fileName = baseName + counter + extension;
      }

      return "file://" + folderPath + File.separator + fileName;
   }

   /**
    * Calls applyWallpaper on the current page at once if WRITE_EXTERNAL_STORAGE is granted;
    * otherwise requests it, first showing an explanatory dialog when the platform says a rationale
    * is due, and the answer comes back through onRequestPermissionsResult with request code 2.
    */
   private void setWallpaperWithPermission() {
      this.storageRequestCode = 2;
      if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String message = this.getString(R.string.file_save_permission_request);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  // One listener serves both dialog buttons; only the positive one goes on to
                  // request the permission.
                  if(which != DialogInterface.BUTTON_POSITIVE) {
                     return;
                  }

                  ActivityCompat.requestPermissions(Gallery161025_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery161025_Content.this.storageRequestCode);
               }
            };
            (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
         } else {
            // Uses the literal 2, the same value as storageRequestCode, so
            // onRequestPermissionsResult handles both request paths.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
         }
      } else {
         this.applyWallpaper(this.viewPager.getCurrentItem());
      }

   }

   /**
    * Positions outside the adapter's range are ignored, which covers position + 1 past the last
    * page when onPageScrolled runs on the final page.
    */
   private void updatePageFragment(int position, boolean showCaption, boolean animate) {
      if(position >= 0 && position < this.pagerAdapter.getCount()) {
         // FragmentStatePagerAdapter.instantiateItem returns the fragment already held for that
         // position when there is one, so this normally updates a live page.
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
         if(fragment != null) {
            fragment.setCaptionVisible(showCaption, animate);
         }
      }

   }

   /**
    * Streams the asset in 8 KB chunks until read returns -1; both streams are closed in finally,
    * and an IOException from the copy or a close is logged and rethrown to savePhotoToPictures.
    */
   private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
      InputStream input = null;
      OutputStream output = null;
      try {
         byte[] buffer = new byte[8192];
         input = new BufferedInputStream(descriptor.createInputStream());
         output = new BufferedOutputStream(new FileOutputStream(file));
         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(input != null) {
               input.close();
            }

            if(output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   /**
    * Builds a chooser around an ACTION_SEND of the photo as image/jpeg, with EXTRA_STREAM pointing
    * at the app's asset content provider plus the asset path; it returns null when sharing is off
    * or the index has no asset.
    */
   private Intent createShareIntent(int index) {
      if(this.shareEnabled) {
         Intent intent;
         if(this.shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String assetPath = this.getPhotoAssetPath(index);
            if(assetPath != "") {
               intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev678369.app830658.provider.FileAssetProvider/" + assetPath));
            } else {
               intent = null;
            }
         } else {
            intent = null;
         }

         if(intent != null) {
            return Intent.createChooser(intent, this.getString(R.string.share_using));
         }
      }

      return null;
   }

   /**
    * Re-reads the file-name array on each call; the bounds check turns -1 or a position past the
    * end into an empty string.
    */
   private String getPhotoAssetPath(int index) {
      String[] photoFiles = this.getResources().getStringArray(R.array.Gallery161025_photo_files);
      if(index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
         // Same folder prefix as PhotoPagerAdapter.getItem uses, so shared, saved and displayed
         // paths name the same asset.
         return "Gallery161025/gallery_830658_678369_161025/" + photoFiles[index];
      }

      return "";
   }

   /**
    * Has two routes: a direct WallpaperManager.setStream, or saving a copy and letting the user
    * pick an app through an ACTION_ATTACH_DATA chooser.
    */
   private void applyWallpaper(int index) {
      if(this.wallpaperEnabled) {
         // Below API 9, when WallpaperHelper reports no set-as support, the asset is streamed
         // straight into WallpaperManager and the success toast waits for the wallpaper-changed
         // broadcast.
         if(Build.VERSION.SDK_INT < 9 && !WallpaperHelper.isSetAsSupported()) {
            String assetPath = this.getPhotoAssetPath(index);
            if(assetPath != "") {
               try {
                  this.wallpaperPending = true;
                  InputStream stream = this.getResources().getAssets().open(assetPath);
                  WallpaperManager.getInstance(this).setStream(stream);
                  stream.close();
                  this.getActivityTitleForAnalytics();
                  return;
               } catch (IOException e) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  return;
               }
            }

            return;
         }

         if(this.wallpaperEnabled) {
            String assetPath = this.getPhotoAssetPath(index);
            if(assetPath != "") {
               // wallpaperEnabled is true inside this branch, so the copy is always saved under
               // the name "wallpaper".
               Uri fileUri = this.savePhotoToPictures(index, this.wallpaperEnabled);
               File file = new File(fileUri.getPath());
               String absolutePath = file.getAbsolutePath();
               // Looks up an existing MediaStore row for the file's path; if none exists but the
               // file does, a row is inserted, so the chooser receives a content URI rather than a
               // file URI.
               Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
               Uri mediaUri;
               if(cursor != null && cursor.moveToFirst()) {
                  int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                  mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
               } else if(file.exists()) {
                  ContentValues values = new ContentValues();
                  values.put(MediaStore.Images.Media.DATA, absolutePath);
                  mediaUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
               } else {
                  mediaUri = null;
               }
               // The cursor is closed on every branch after its row id has been read.
               if(cursor != null) cursor.close();

               if(mediaUri != null) {
                  Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                  intent.setDataAndType(mediaUri, "image/*");
                  intent.putExtra("mimeType", "image/*");
                  // The chosen app is granted both read and write URI permission.
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                  Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                  // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so the picked app runs in
                  // its own task.
                  chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  this.getActivityTitleForAnalytics();
                  try {
                     this.startActivity(chooser);
                     return;
                  } catch (ActivityNotFoundException e) {
                     // When the helper offers its own fallback, that is shown and the direct set
                     // below is skipped.
                     if(WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                     }

                     // No app handles "set as", so set the wallpaper directly.
                     try {
                        if(assetPath != "") {
                           try {
                              this.wallpaperPending = true;
                              InputStream stream = this.getResources().getAssets().open(assetPath);
                              WallpaperManager.getInstance(this).setStream(stream);
                              stream.close();
                              this.getActivityTitleForAnalytics();
                              return;
                           } catch (IOException e2) {
                              this.wallpaperPending = false;
                              Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                              return;
                           }
                        }

                        return;
                     } catch (NullPointerException e2) {
                        return;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   /**
    * During a swipe both the page leaving and the page entering get the current caption state, so
    * a page created under an older state is corrected before it is fully visible.
    */
   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
      this.updatePageFragment(position, this.captionsShown, false);
      this.updatePageFragment(position + 1, this.captionsShown, false);
   }

   @Override
   public final void onPageSelected(int position) {
      this.updatePageFragment(position, this.captionsShown, false);
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Gallery161025_activity_title);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo";
   }

   /**
    * Maps the two unpinned detail styles to their pinned counterparts; any other style passes
    * through unchanged.
    */
   @Override
   protected int getDetailOverridesResId() {
      int resId = super.getDetailOverridesResId();
      if(resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         return R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else {
         if(resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
         }

         return resId;
      }
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected boolean isDetailActivity() {
      return true;
   }

   @Override
   protected boolean isParentReachable() {
      return parentHelper.isReachable(this, "material");
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
   }

   /**
    * Group ids match onCreateContextMenu: 1 sets the wallpaper and 3 shares; group 2 is consumed
    * without action, and other groups go to the superclass.
    */
   @Override
   public boolean onContextItemSelected(MenuItem item) {
      int currentItem = this.viewPager.getCurrentItem();
      if(currentItem != -1) {
         switch(item.getGroupId()) {
         case 1:
            if(this.wallpaperEnabled) {
               this.setWallpaperWithPermission();
            }
            break;
         case 2:
            break;
         case 3:
            if(this.shareEnabled) {
               Intent intent = this.createShareIntent(currentItem);
               if(intent != null) {
                  this.startActivity(intent);
               }
            }
            break;
         default:
            return super.onContextItemSelected(item);
         }

         return true;
      } else {
         return super.onContextItemSelected(item);
      }
   }

   /**
    * Caption state comes from the saved bundle when recreating, defaulting to true, and from
    * captionsDefault otherwise; it must be set before the adapter exists because getItem passes it
    * to each new page.
    */
   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setToolbarTitle(R.string.Gallery161025_activity_title);
      boolean showCaptions;
      if(bundle != null) {
         showCaptions = bundle.getBoolean("CaptionState", true);
      } else {
         showCaptions = this.captionsDefault;
      }

      this.captionsShown = showCaptions;
      this.imageCache = ImageCache.getInstance(this);
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Paired with unregisterReceiver in onDestroy; without it the success toast never appears.
      this.registerReceiver(this.wallpaperReceiver, filter);
      this.pagerAdapter = new Gallery161025_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
      this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
      // The 16 dp gap is 32 px at density 2.0.
      this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
      this.viewPager.setAdapter(this.pagerAdapter);
      this.viewPager.setOnPageChangeListener(this);
      // The launching intent's "index_position" extra picks the starting page without animation; a
      // missing extra or -1 leaves the pager on page 0.
      if(this.restorePosition) {
         Bundle extras = this.getIntent().getExtras();
         int position;
         if(extras != null) {
            position = extras.getInt("index_position", -1);
         } else {
            position = -1;
         }

         if(position != -1) {
            this.viewPager.setCurrentItem(position, false);
         }
      }

      // onDelayedAdLoad repeats this call into the same contentAdLayout container.
      AdHelper.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
      super.onCreateContextMenu(menu, view, info);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      // These group ids are what onContextItemSelected switches on; the item id is 0 for both.
      if(this.wallpaperEnabled) {
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // The captions and wallpaper items come from the menu resource and are removed when
      // disabled; share is added in code with id R.id.share, which onOptionsItemSelected handles.
      this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      if(menu != null) {
         if(!this.captionsDefault) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperEnabled) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(item != null) {
            // Share is always shown in the toolbar.
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      AdHelper.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.unregisterReceiver(this.wallpaperReceiver);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      // The current page animates its caption change while others switch instantly through the
      // adapter's weak references; collected or destroyed fragments yield null and are skipped,
      // and they get the new state from getItem when recreated.
      case R.id.captions:
         this.captionsShown = !this.captionsShown;
         int currentItem = this.viewPager.getCurrentItem();
         this.updatePageFragment(currentItem, this.captionsShown, true);

         for(int position = 0; position < this.pagerAdapter.getCount(); ++position) {
            Fragment fragment = null;
            WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(position);
            if(reference != null) {
               fragment = reference.get();
            }

            PhotoViewerFragment photoFragment = (PhotoViewerFragment)fragment;
            if(position != currentItem && photoFragment != null) {
               photoFragment.setCaptionVisible(this.captionsShown, false);
            }
         }

         return true;
      case R.id.set_as_wallpaper:
         this.setWallpaperWithPermission();
         return true;
      case R.id.share:
         Intent intent = this.createShareIntent(this.viewPager.getCurrentItem());
         this.startActivity(intent);
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only code 2 from setWallpaperWithPermission is handled here; a denial or an empty result
      // does nothing.
      if(requestCode != 2) {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         this.applyWallpaper(this.viewPager.getCurrentItem());
      }

   }

   @Override
   protected void onRestoreInstanceState(Bundle bundle) {
      if(bundle != null) {
         // Uses the same key and true default as onCreate, and runs before super so restored
         // fragments see the saved state.
         this.captionsShown = bundle.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(bundle);
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   public void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      if(bundle != null) {
         bundle.putBoolean("CaptionState", this.captionsShown);
      }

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
      this.setContentView(R.layout.photo_main);
   }

   /**
    * Serves one page per entry of the photo-file array; fragmentRefs maps each position to the
    * fragment last handed out, weakly held so the caption toggle can reach live pages without
    * keeping them alive.
    */
   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

      public PhotoPagerAdapter(FragmentManager manager) {
         super(manager);
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // The reference is cleared but its map entry stays, so later lookups find an entry whose
         // get() returns null.
         WeakReference<Fragment> reference = this.fragmentRefs.get(position);
         if(reference != null) {
            reference.clear();
         }

      }

      @Override
      public final int getCount() {
         // The count is re-read from resources on each call rather than cached.
         return Gallery161025_Content.this.getResources().getStringArray(R.array.Gallery161025_photo_files).length;
      }

      @Override
      public final Fragment getItem(int position) {
         Resources resources = Gallery161025_Content.this.getResources();
         if(resources != null) {
            String[] photoFiles = resources.getStringArray(R.array.Gallery161025_photo_files);
            String[] photoTitles = resources.getStringArray(R.array.Gallery161025_photo_titles);
            String[] photoCaptions = resources.getStringArray(R.array.Gallery161025_photo_captions);
            // The three arrays are indexed by the same position, so titles and captions need at
            // least as many entries as files.
            if(photoFiles != null && photoTitles != null && photoCaptions != null) {
               return PhotoViewerFragment.newInstance("Gallery161025/gallery_830658_678369_161025/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery161025_Content.this.captionsShown, Gallery161025_Content.this.imageCache);
            }
         }

         return null;
      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         Object item = super.instantiateItem(container, position);
         if(item != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            // Any older reference for this position is cleared before the new fragment replaces it
            // in the map.
            WeakReference<Fragment> reference = this.fragmentRefs.get(position);
            if(reference != null) {
               reference.clear();
            }

            this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
         }

         return item;
      }
   }

   /**
    * ACTION_WALLPAPER_CHANGED also arrives for wallpaper changes made elsewhere; the
    * wallpaperPending flag limits the toast to a direct set from this screen.
    */
   private final class WallpaperChangedReceiver extends BroadcastReceiver {

      @Override
      public final void onReceive(Context context, Intent intent) {
         if(Gallery161025_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Gallery161025_Content.this.wallpaperPending = false;
         }

      }
   }
}
