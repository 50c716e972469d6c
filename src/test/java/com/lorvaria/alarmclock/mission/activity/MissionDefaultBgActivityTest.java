/*
 * Opens the wallpaper picker as its button does and drives it with clicks and simulated activity
 * results for gallery and camera. Each step is checked through the number of grid tiles, which
 * tile shows the used mark, the stored wallpaper preferences, and the bitmap a freshly built
 * default ringing page shows. WallpaperChangedEvent values reach the posted list through the
 * subscriber this instance registers before each test. GalleryProvider stands in for the gallery's
 * media store. Its static path must be set before the provider is registered.
 */
package com.lorvaria.alarmclock.mission.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.common.data.DataHolder;
import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config2.StoragePaths;
import com.lorvaria.alarmclock.event.WallpaperChangedEvent;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.mission.MissionWallpaperPrefs;
import com.lorvaria.lockscreen.WallpaperShadow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The default ringing page's wallpaper picker, opened as the page's wallpaper button opens it:
 * bundled pictures, a gallery pick, a camera photo, the launcher wallpaper; the choice saved on
 * leaving and shown by the default ringing page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperShadow.class)
public class MissionDefaultBgActivityTest {

    private static final int BUNDLED_DEFAULT = 2130838014;
    /**
     * Values of every WallpaperChangedEvent seen while this instance is registered, in posting
     * order; JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<Integer> posted = new ArrayList<>();

    /** The gallery app's media provider: answers the "_data" path of the picked picture. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Set by a test before the provider is registered; every query answers one row holding
         * this value whatever URI or projection is asked for, and a null here gives a null path.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Subscribe
    public void onEvent(WallpaperChangedEvent event) {
        posted.add(event.getValue());
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is process-wide; without this, events from later tests would still be
        // delivered to this finished instance.
        EventBus.getDefault().unregister(this);
    }

    private static MissionDefaultBgActivity open() throws Exception {
        // The intent of the default page's wallpaper button (MissionLaunchClickListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionDefaultBgActivity.class);
        // Mirrors the button's intent, which starts the page from a non-activity context and so
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(MissionDefaultBgActivity.class, intent).setup().get();
    }

    private static GridView grid(Activity activity) throws Exception {
        // Laying the window out first is what gives the GridView its child views; without it
        // getChildCount would be 0 and marked would find nothing. Each call rewrites
        // mission-wallpaper.png.
        LaunchTest.show(activity, "mission-wallpaper.png");
        return (GridView) activity.findViewById(R.id.wallpaper_layout);
    }

    /** The tiles that show the "used" mark. */
    private static List<Integer> marked(Activity activity) throws Exception {
        GridView grid = grid(activity);
        List<Integer> marked = new ArrayList<>();
        // Indexes are child positions in the laid-out grid; a tile counts when its used view is
        // VISIBLE, and the list is empty if no tile is marked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.wallpaper_used).getVisibility() == View.VISIBLE) marked.add(i);
        }
        return marked;
    }

    private static Bitmap shownByDefaultRingingPage(Application app) {
        // Builds a new default ringing page on every call, so it reflects whatever the preferences
        // hold at that moment; the result is null when the icon has no drawable.
        View page = DataHolder.DataHelper.createNoticePage(app, "com.lorvaria.alarmclock.mission.default").getView();
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) page.findViewById(R.id.icon)).getDrawable();
        return icon == null ? null : icon.getBitmap();
    }

    private static void addCamera(Application app) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Without this the shadow package manager resolves nothing for the capture intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void bundledPictureThenCameraPhotoIsSavedAndShownOnTheRingingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MissionDefaultBgActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // Launcher wallpaper and seven bundled pictures; the bundled default is marked.
        assertEquals(8, grid(activity).getCount());
        // Tile 0 is the launcher wallpaper, so the bundled default sits at index 1.
        assertEquals(List.of(1), marked(activity));

        // A gallery pick that is cancelled changes nothing.
        activity.findViewById(R.id.goto_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Only the result code matters here; a cancelled pick leaves both the count and the mark
        // as they were.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(8, grid(activity).getCount());
        assertEquals(List.of(1), marked(activity));

        grid(activity).getChildAt(3).performClick();
        assertEquals(List.of(3), marked(activity));

        // A photo: the camera answers a small bitmap, which becomes the marked user picture.
        addCamera(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.goto_photo).performClick();
        ShadowActivity.IntentForResult shot = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Intent photo = new Intent();
        photo.putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(shot.intent, Activity.RESULT_OK, photo);
        // The photo becomes a new tile at index 1 and takes the mark, moving the other tiles one
        // place down: 8 tiles become 9, and the mark moves from 3 to 1.
        assertEquals(9, grid(activity).getCount());
        assertEquals(List.of(1), marked(activity));
        File saved = new File(StoragePaths.userWallpaperFile);
        // The file is written off the main thread, so this polls every 20 ms for up to 100 tries,
        // about 2 seconds, until the file is non-empty.
        for (int i = 0; i < 100 && saved.length() == 0; i++) Thread.sleep(20);
        assertTrue(saved.length() > 0);

        // Leaving saves the user picture as the choice, and the default ringing page shows it.
        activity.findViewById(R.id.alarm_bar_back).performClick();
        assertTrue(activity.isFinishing());
        // Only leaving posts an event: the earlier tap on tile 3 posted nothing, so the list holds
        // just the 2 saved on back.
        assertEquals(2, MissionWallpaperPrefs.getDefaultWallpaper(app));
        assertEquals(List.of(2), posted);
        Bitmap shown = shownByDefaultRingingPage(app);
        // The 40×30 size matches the camera's bitmap, which shows that the ringing page uses the
        // saved photo.
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void galleryPictureIsKeptAndTheLauncherWallpaperCanBeChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryProvider.path = picture.getPath();
        // The authority must match the content URI given later as the pick result, or the
        // activity's query finds no provider.
        Robolectric.setupContentProvider(GalleryProvider.class, "test.gallery");

        MissionDefaultBgActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // A camera result without storage only warns.
        addCamera(app);
        // With storage unmounted, the OK result carrying a bitmap is turned away with a toast and
        // no tile is added.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.findViewById(R.id.goto_photo).performClick();
        Intent photo = new Intent();
        photo.putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo);
        assertEquals("No storage available for the picture", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(8, grid(activity).getCount());

        activity.findViewById(R.id.goto_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/7")));
        assertEquals(9, grid(activity).getCount());
        assertEquals(List.of(1), marked(activity));
        // The stored path is the gallery file's own path, read back from the provider's _data
        // column.
        assertEquals(picture.getPath(), MissionWallpaperPrefs.getUserWallpaperPath(app));
        // Calling finish() directly, without the back button, still saves and posts 2.
        activity.finish();
        assertEquals(2, MissionWallpaperPrefs.getDefaultWallpaper(app));
        assertEquals(24, shownByDefaultRingingPage(app).getWidth());

        // Opened again, the gallery picture is offered at once; the launcher wallpaper is chosen.
        MissionDefaultBgActivity again = open();
        // Because the path is stored, the user tile is there as soon as the page opens, before any
        // pick.
        assertEquals(9, grid(again).getCount());
        assertEquals(List.of(1), marked(again));
        grid(again).getChildAt(0).performClick();
        assertEquals(List.of(0), marked(again));
        again.finish();
        // Choosing the launcher tile saves 1; posted now holds one value for each time the page
        // was left, in order.
        assertEquals(1, MissionWallpaperPrefs.getDefaultWallpaper(app));
        assertEquals(List.of(2, 1), posted);
    }
}
