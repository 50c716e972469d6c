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

/**
 * Wallpaper picker. Each item's count is the value saved as the default: 1 for the launcher
 * wallpaper, 2 for the user photo, otherwise a drawable resource id. The id marks the kind: 1
 * launcher, 2 user photo, 3 bundled.
 */
public class MissionDefaultBgActivity extends BaseActivity
{
  private GridView gridView;
  private TextView pickPhotoButton;
  private TextView takePhotoButton;
  private List<AppInfo> wallpaperItems = new ArrayList();
  private CommonActionBar actionBar;

  // Opens the system gallery so the user can pick a wallpaper image.
  static void openGallery(MissionDefaultBgActivity activity)
  {
    // Request code 100 is matched in onActivityResult.
    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
  }

  // Opens the camera, if any app can handle the capture intent.
  static void openCamera(MissionDefaultBgActivity activity)
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // Without this check, startActivityForResult throws when no app handles image capture; then
    // the tap does nothing.
    if (intent.resolveActivity(activity.getPackageManager()) != null)
      activity.startActivityForResult(intent, 200);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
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
    // Saved selection, matched against each item's count below.
    int i = MissionWallpaperPrefs.getDefaultWallpaper(getApplicationContext());
    Drawable localDrawable1 = WallpaperController.getInstance(getApplicationContext()).getLauncherWallpaper();
    AppInfo localAppInfo1 = new AppInfo();
    localAppInfo1.setIcon(localDrawable1);
    localAppInfo1.setId(1);
    // Count 1 is the value saved when the launcher wallpaper is chosen.
    localAppInfo1.setCount(1);
    AppInfo localAppInfo2 = new AppInfo();
    localAppInfo2.setIcon(getResources().getDrawable(2130838014));
    localAppInfo2.setId(3);
    // Bundled items store their drawable id as count, so the saved value identifies the exact
    // image.
    localAppInfo2.setCount(2130838014);
    AppInfo localAppInfo3 = new AppInfo();
    localAppInfo3.setIcon(getResources().getDrawable(2130837970));
    localAppInfo3.setId(3);
    localAppInfo3.setCount(2130837970);
    AppInfo localAppInfo4 = new AppInfo();
    localAppInfo4.setIcon(getResources().getDrawable(2130837744));
    localAppInfo4.setId(3);
    localAppInfo4.setCount(2130837744);
    AppInfo localAppInfo5 = new AppInfo();
    localAppInfo5.setIcon(getResources().getDrawable(2130837745));
    localAppInfo5.setId(3);
    localAppInfo5.setCount(2130837745);
    AppInfo localAppInfo6 = new AppInfo();
    localAppInfo6.setIcon(getResources().getDrawable(2130837746));
    localAppInfo6.setId(3);
    localAppInfo6.setCount(2130837746);
    AppInfo localAppInfo7 = new AppInfo();
    localAppInfo7.setIcon(getResources().getDrawable(2130837747));
    localAppInfo7.setId(3);
    localAppInfo7.setCount(2130837747);
    AppInfo localAppInfo8 = new AppInfo();
    localAppInfo8.setIcon(getResources().getDrawable(2130837748));
    localAppInfo8.setId(3);
    localAppInfo8.setCount(2130837748);
    this.wallpaperItems.add(localAppInfo1);
    this.wallpaperItems.add(localAppInfo2);
    this.wallpaperItems.add(localAppInfo3);
    this.wallpaperItems.add(localAppInfo4);
    this.wallpaperItems.add(localAppInfo5);
    this.wallpaperItems.add(localAppInfo6);
    this.wallpaperItems.add(localAppInfo7);
    this.wallpaperItems.add(localAppInfo8);
    // decodeFile yields null when the file is missing or undecodable, and then no user-photo item
    // is added.
    Bitmap localBitmap = BitmapFactory.decodeFile(MissionWallpaperPrefs.getUserWallpaperPath(getApplicationContext()));
    if (localBitmap != null)
    {
      AppInfo localAppInfo9 = new AppInfo();
      localAppInfo9.setIcon(new BitmapDrawable(localBitmap));
      localAppInfo9.setId(2);
      localAppInfo9.setCount(2);
      // The user photo always sits at index 1, right after the launcher wallpaper;
      // applySelectedBitmap relies on id 2 to find it.
      this.wallpaperItems.add(1, localAppInfo9);
    }
    // Only the first item whose count equals the saved value is selected; if none match, nothing
    // is selected.
    Iterator localIterator = this.wallpaperItems.iterator();
    while (localIterator.hasNext())
    {
      AppInfo localAppInfo10 = (AppInfo)localIterator.next();
      if (localAppInfo10.getCount() != i)
        continue;
      localAppInfo10.setSelected(true);
      break;
    }
    WallpaperAdapter localWallpaperAdapter = new WallpaperAdapter(this.wallpaperItems);
    this.gridView.setAdapter(localWallpaperAdapter);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is RESULT_OK; cancelled picks change nothing.
    if ((paramInt1 == 100) && (paramInt2 == -1) && (paramIntent != null))
    {
      Uri localUri = paramIntent.getData();
      String[] arrayOfString = new String[1];
      arrayOfString[0] = "_data";
      // The "_data" column holds the file path, which is stored so onCreate can reload the photo.
      Cursor localCursor = getContentResolver().query(localUri, arrayOfString, null, null, null);
      // An empty or null cursor leaves the selection unchanged.
      if ((localCursor != null) && (localCursor.getCount() > 0))
      {
        localCursor.moveToFirst();
        int i = localCursor.getColumnIndex(arrayOfString[0]);
        String str = localCursor.getString(i);
        localCursor.close();
        Bitmap localBitmap2 = BitmapFactory.decodeFile(str);
        // The gallery file already exists, so only its path is stored.
        applySelectedBitmap(localBitmap2, false);
        MissionWallpaperPrefs.setUserWallpaperPath(getApplicationContext(), str);
      }
    }
    else if ((paramInt1 == 200) && (paramInt2 == -1) && (paramIntent != null))
    {
      String storageState = Environment.getExternalStorageState();
      // Camera results are saved to a file, so they require mounted external storage; otherwise a
      // toast is shown and nothing is applied.
      if (!storageState.equals("mounted"))
      {
        Toast.makeText(getApplicationContext(), 2131230978, 0).show();
        return;
      }
      // The "data" extra holds the small bitmap the camera app returns.
      Bitmap localBitmap1 = (Bitmap)paramIntent.getExtras().get("data");
      applySelectedBitmap(localBitmap1, true);
    }
  }

  /**
   * Clears every selection, then puts the bitmap into the single user-photo item (id 2), creating
   * it at index 1 if absent, and refreshes the grid. With saveToFile set, the bitmap is also
   * handed to BitmapSaveThread.
   */
  private void applySelectedBitmap(Bitmap bitmap, boolean saveToFile)
  {
    Iterator localIterator1 = this.wallpaperItems.iterator();
    while (localIterator1.hasNext())
    {
      AppInfo localAppInfo1 = (AppInfo)localIterator1.next();
      localAppInfo1.setSelected(false);
    }
    int i = 0;
    Iterator localIterator2 = this.wallpaperItems.iterator();
    while (localIterator2.hasNext())
    {
      AppInfo localAppInfo2 = (AppInfo)localIterator2.next();
      if (localAppInfo2.getId() != 2)
        continue;
      Object localObject = new BitmapDrawable(bitmap);
      localAppInfo2.setIcon((Drawable)localObject);
      localAppInfo2.setSelected(true);
      i = 1;
      break;
    }
    // No user-photo item yet: insert one at index 1, matching the position used in onCreate.
    if (i == 0)
    {
      AppInfo newItem = new AppInfo();
      newItem.setId(2);
      newItem.setIcon(new BitmapDrawable(bitmap));
      newItem.setCount(2);
      newItem.setSelected(true);
      this.wallpaperItems.add(1, newItem);
    }
    WallpaperAdapter localWallpaperAdapter = (WallpaperAdapter)this.gridView.getAdapter();
    localWallpaperAdapter.notifyDataSetChanged();
    if (!saveToFile)
      return;
    new BitmapSaveThread(this, bitmap).start();
  }

  /**
   * Persists the selected item's count and posts it as an event; if nothing is selected, neither
   * happens.
   */
  @Override
  public void finish()
  {
    super.finish();
    Iterator localIterator = this.wallpaperItems.iterator();
    while (localIterator.hasNext())
    {
      AppInfo localAppInfo = (AppInfo)localIterator.next();
      if (!localAppInfo.isSelected())
        continue;
      MissionWallpaperPrefs.setDefaultWallpaper(getApplicationContext(), localAppInfo.getCount());
      // The event carries the same value that was saved, so open screens can switch wallpaper.
      EventBus.getDefault().post(new WallpaperChangedEvent(localAppInfo.getCount()));
      break;
    }
  }

  /**
   * Reads the activity's list directly, so list changes show after notifyDataSetChanged.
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
    public final Object getItem(int paramInt)
    {
      return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
      return paramInt;
    }

    @Override
    public final int getCount()
    {
      return this.items.size();
    }

    @Override
    public final View getView(int paramInt, View convertView, ViewGroup parent)
    {
      if (convertView == null)
      {
        // Inflating with a null parent drops the layout root's params, hence the explicit
        // full-width, fixed-height params below.
        convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(2130968652, null);
        Resources localResources = this.activity.getResources();
        int i = localResources.getDimensionPixelSize(2131296532);
        convertView.setLayoutParams(new AbsListView.LayoutParams(-1, i));
        // The listener is attached once per created view and reads the current item from the tag
        // set on every bind.
        convertView.setOnClickListener(new MissionItemSelectListener(this));
      }
      AppInfo localAppInfo = (AppInfo)this.items.get(paramInt);
      // Views are recycled, so the tag must be refreshed on each bind.
      convertView.setTag(localAppInfo);
      LinearGradientView localLinearGradientView = (LinearGradientView)convertView.findViewById(2131689868);
      View localView = convertView.findViewById(2131689869);
      // 0 is VISIBLE and 8 is GONE.
      if (localAppInfo.isSelected())
        localView.setVisibility(0);
      else
        localView.setVisibility(8);
      // Items without an icon leave the image view untouched.
      if (localAppInfo.getIcon() != null)
        localLinearGradientView.setImageDrawable(localAppInfo.getIcon());
      return convertView;
    }
  }
}
