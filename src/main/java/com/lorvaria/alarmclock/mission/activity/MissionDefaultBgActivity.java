/*
 * Lets the user choose the mission screen's wallpaper from a grid: the launcher wallpaper, seven
 * bundled drawables, and a user photo from the gallery or camera. Each tile is an AppInfo. Its id
 * marks the kind (1 launcher, 2 user photo, 3 bundled), and its count holds the value that is
 * saved (1, 2, or the drawable resource id). onCreate builds the list and pre-selects the saved
 * value. onActivityResult and applySelectedBitmap insert or update the photo tile. finish stores
 * the selected count and posts a WallpaperChangedEvent.
 */
package com.lorvaria.alarmclock.mission.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.bean.AppInfo;
import com.lorvaria.alarmclock.event.WallpaperChangedEvent;
import com.lorvaria.alarmclock.mission.MissionWallpaperPrefs;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.lorvaria.alarmclock.view.LinearGradientView;
import com.lorvaria.lockscreen.wallpaper.WallpaperController;
import com.wang.avi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MissionDefaultBgActivity extends BaseActivity
{
  private GridView gridView;
  private TextView pickPhotoButton;
  private TextView takePhotoButton;
  /**
   * Backing list shared by reference with WallpaperAdapter. onCreate and applySelectedBitmap each
   * leave at most one entry selected, and index 1 is where the user-photo tile goes.
   */
  private List<AppInfo> wallpaperItems = new ArrayList();
  private CommonActionBar actionBar;

  // Opens the system gallery so the user can pick a wallpaper image.
  static void openGallery(MissionDefaultBgActivity activity)
  {
    // Request code 100 routes the result to the gallery branch of onActivityResult.
    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
  }

  // Opens the camera, if any app can handle the capture intent.
  static void openCamera(MissionDefaultBgActivity activity)
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // Without this check, startActivityForResult would throw ActivityNotFoundException when no
    // camera app exists. Request code 200 selects the camera branch.
    if (intent.resolveActivity(activity.getPackageManager()) != null)
      activity.startActivityForResult(intent, 200);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968651);
    this.pickPhotoButton = ((TextView)findViewById(2131689865));
    this.pickPhotoButton.setOnClickListener(new GalleryPickListener(this));
    this.takePhotoButton = ((TextView)findViewById(2131689866));
    this.takePhotoButton.setOnClickListener(new MissionDefaultBgClickListener(this));
    this.gridView = ((GridView)findViewById(2131689867));
    this.actionBar = ((CommonActionBar)findViewById(R.id.action_bar));
    this.actionBar.setTitle(getString(2131230977));
    this.actionBar.setBackgroundResource(2130838051);
    this.actionBar.getBackButton().setImageResource(2130837688);
    this.actionBar.setBackClickListener(new MissionDefaultBgFinishListener(this));
    // This value is compared against each tile's count below to pre-select the matching tile.
    int savedWallpaper = MissionWallpaperPrefs.getDefaultWallpaper(getApplicationContext());
    Drawable launcherWallpaper = WallpaperController.getInstance(getApplicationContext()).getLauncherWallpaper();
    AppInfo launcherItem = new AppInfo();
    launcherItem.setIcon(launcherWallpaper);
    // Launcher tile: id 1 and count 1, so choosing it saves 1 as the default wallpaper.
    launcherItem.setId(1);
    launcherItem.setCount(1);
    AppInfo bundledItem1 = new AppInfo();
    bundledItem1.setIcon(getResources().getDrawable(2130838014));
    // Bundled tiles use id 3 and store their own drawable id in count, so the saved default can be
    // passed straight back as a drawable id.
    bundledItem1.setId(3);
    bundledItem1.setCount(2130838014);
    AppInfo bundledItem2 = new AppInfo();
    bundledItem2.setIcon(getResources().getDrawable(2130837970));
    bundledItem2.setId(3);
    bundledItem2.setCount(2130837970);
    AppInfo bundledItem3 = new AppInfo();
    bundledItem3.setIcon(getResources().getDrawable(2130837744));
    bundledItem3.setId(3);
    bundledItem3.setCount(2130837744);
    AppInfo bundledItem4 = new AppInfo();
    bundledItem4.setIcon(getResources().getDrawable(2130837745));
    bundledItem4.setId(3);
    bundledItem4.setCount(2130837745);
    AppInfo bundledItem5 = new AppInfo();
    bundledItem5.setIcon(getResources().getDrawable(2130837746));
    bundledItem5.setId(3);
    bundledItem5.setCount(2130837746);
    AppInfo bundledItem6 = new AppInfo();
    bundledItem6.setIcon(getResources().getDrawable(2130837747));
    bundledItem6.setId(3);
    bundledItem6.setCount(2130837747);
    AppInfo bundledItem7 = new AppInfo();
    bundledItem7.setIcon(getResources().getDrawable(2130837748));
    bundledItem7.setId(3);
    bundledItem7.setCount(2130837748);
    // The insertion order is the grid order: launcher first, then the seven bundled images.
    this.wallpaperItems.add(launcherItem);
    this.wallpaperItems.add(bundledItem1);
    this.wallpaperItems.add(bundledItem2);
    this.wallpaperItems.add(bundledItem3);
    this.wallpaperItems.add(bundledItem4);
    this.wallpaperItems.add(bundledItem5);
    this.wallpaperItems.add(bundledItem6);
    this.wallpaperItems.add(bundledItem7);
    // decodeFile returns null when the stored file is missing or cannot be decoded, and then no
    // photo tile is shown.
    Bitmap userPhoto = BitmapFactory.decodeFile(MissionWallpaperPrefs.getUserWallpaperPath(getApplicationContext()));
    if (userPhoto != null)
    {
      AppInfo userItem = new AppInfo();
      userItem.setIcon(new BitmapDrawable(userPhoto));
      userItem.setId(2);
      userItem.setCount(2);
      // Index 1 puts the photo right after the launcher tile and shifts the bundled tiles one
      // place on.
      this.wallpaperItems.add(1, userItem);
    }
    // Only the first tile whose count equals the saved value is selected. For example, a saved 2
    // whose photo file is gone matches nothing, so no tile starts selected.
    Iterator<AppInfo> iterator = this.wallpaperItems.iterator();
    while (iterator.hasNext())
    {
      AppInfo item = iterator.next();
      if (item.getCount() != savedWallpaper)
        continue;
      item.setSelected(true);
      break;
    }
    // The adapter keeps this same list, so later edits to wallpaperItems appear after
    // notifyDataSetChanged.
    WallpaperAdapter adapter = new WallpaperAdapter(this.wallpaperItems);
    this.gridView.setAdapter(adapter);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks change nothing.
    if ((requestCode == 100) && (resultCode == RESULT_OK) && (data != null))
    {
      Uri uri = data.getData();
      String[] projection = new String[1];
      // Asks the content provider for the _data column to turn the picked URI into a file path.
      projection[0] = "_data";
      Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
      // A null or empty cursor leaves the current selection as it is.
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        int column = cursor.getColumnIndex(projection[0]);
        String path = cursor.getString(column);
        cursor.close();
        Bitmap picked = BitmapFactory.decodeFile(path);
        // Passes false, so no BitmapSaveThread starts; the path is stored instead, and onCreate
        // decodes that file next time.
        applySelectedBitmap(picked, false);
        MissionWallpaperPrefs.setUserWallpaperPath(getApplicationContext(), path);
      }
    }
    else if ((requestCode == 200) && (resultCode == RESULT_OK) && (data != null))
    {
      String storageState = Environment.getExternalStorageState();
      // The camera branch needs mounted external storage; otherwise it shows a toast and applies
      // nothing.
      if (!storageState.equals(Environment.MEDIA_MOUNTED))
      {
        Toast.makeText(getApplicationContext(), 2131230978, Toast.LENGTH_SHORT).show();
        return;
      }
      // Without an output URI, the IMAGE_CAPTURE result carries its bitmap in the "data" extra. It
      // is applied with true, so a BitmapSaveThread starts for it.
      Bitmap photo = (Bitmap)data.getExtras().get("data");
      applySelectedBitmap(photo, true);
    }
  }

  /**
   * Makes the bitmap the selected user-photo tile. It clears every selection, then updates the
   * first id-2 tile or, if there is none, inserts one at index 1. It then refreshes the grid and,
   * when asked, starts a BitmapSaveThread.
   */
  private void applySelectedBitmap(Bitmap bitmap, boolean saveToFile)
  {
    // Clearing first means that only the photo tile is selected afterwards.
    Iterator<AppInfo> clearIterator = this.wallpaperItems.iterator();
    while (clearIterator.hasNext())
    {
      AppInfo item = clearIterator.next();
      item.setSelected(false);
    }
    // Acts as a flag that becomes 1 once an existing photo tile has been updated.
    int found = 0;
    Iterator<AppInfo> findIterator = this.wallpaperItems.iterator();
    while (findIterator.hasNext())
    {
      AppInfo userItem = findIterator.next();
      if (userItem.getId() != 2)
        continue;
      userItem.setIcon(new BitmapDrawable(bitmap));
      userItem.setSelected(true);
      found = 1;
      break;
    }
    if (found == 0)
    {
      AppInfo newItem = new AppInfo();
      newItem.setId(2);
      newItem.setIcon(new BitmapDrawable(bitmap));
      // Count 2 is the value finish stores for the photo and the value onCreate matches on the
      // next visit.
      newItem.setCount(2);
      newItem.setSelected(true);
      this.wallpaperItems.add(1, newItem);
    }
    ((WallpaperAdapter) this.gridView.getAdapter()).notifyDataSetChanged();
    // Gallery picks return here, and only camera photos go on to the save thread.
    if (!saveToFile)
      return;
    new BitmapSaveThread(this, bitmap).start();
  }

  /**
   * Runs whenever finish is called. The first selected tile's count becomes the default wallpaper
   * and is posted on EventBus, where MissionPreviewActivity receives it. With no selection,
   * nothing is saved or posted.
   */
  @Override
  public void finish()
  {
    super.finish();
    Iterator<AppInfo> iterator = this.wallpaperItems.iterator();
    while (iterator.hasNext())
    {
      AppInfo item = iterator.next();
      if (!item.isSelected())
        continue;
      MissionWallpaperPrefs.setDefaultWallpaper(getApplicationContext(), item.getCount());
      EventBus.getDefault().post(new WallpaperChangedEvent(item.getCount()));
      break;
    }
  }

  /**
   * Grid adapter over the activity's own list instance, so changes made by the activity appear
   * after notifyDataSetChanged.
   */
  final class WallpaperAdapter extends BaseAdapter
  {
    List<AppInfo> items = null;
    private MissionDefaultBgActivity activity;

    public WallpaperAdapter(List<AppInfo> list)
    {
      super();
      this.activity = MissionDefaultBgActivity.this;
      this.items = list;
    }

    @Override
    public final Object getItem(int position)
    {
      return this.items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
      // The position doubles as the id, so ids move when the photo tile is inserted at index 1.
      return position;
    }

    @Override
    public final int getCount()
    {
      return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      // New cells are inflated once and given a fixed height and a click listener. Recycled cells
      // keep both and are only rebound below.
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(2130968652, null);
        Resources resources = this.activity.getResources();
        int height = resources.getDimensionPixelSize(2131296532);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        convertView.setOnClickListener(new MissionItemSelectListener(this));
      }
      AppInfo item = this.items.get(position);
      // The tag is reset on every bind, so a recycled cell's tag names the item it shows now.
      convertView.setTag(item);
      LinearGradientView gradientView = (LinearGradientView)convertView.findViewById(2131689868);
      View selectedMark = convertView.findViewById(2131689869);
      // The selection mark is set on every bind, so recycled cells never keep a stale mark.
      if (item.isSelected())
        selectedMark.setVisibility(View.VISIBLE);
      else
        selectedMark.setVisibility(View.GONE);
      // A null icon skips this step, so a recycled cell keeps the image it showed before.
      if (item.getIcon() != null)
        gradientView.setImageDrawable(item.getIcon());
      return convertView;
    }
  }
}
