/*
 * Runs a home screen: it sets the device wallpaper, shows a blurred copy behind a swipeable pager
 * of app pages, keeps a five-slot dock whose targets are saved through Settings, and offers a
 * slide-in app drawer with prefix search. onCreate only sets the layout and clears the static page
 * list. The real setup happens in a delayed block in onStart, which runs once per instance: it
 * finds the views and creates AppAttributes, then calls loadApps, which fills the static appsList
 * and apps, rebuilds the pager and calls loadListView to wire the drawer and dock icons. Package
 * changes arrive through receiveBroadCast, which relays them as private broadcasts to br, and br
 * calls loadApps again.
 */
package com.rennetec.wallpapertheme.launch.iphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rennetec.wallpapertheme.iphone.R;
import com.rennetec.wallpapertheme.launch.iphone.background.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, long-click and page-change listener. The dock icons, the pager
 * and the slot assignment flow all route back into the overrides below.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener, ViewPager.OnPageChangeListener {

    /**
     * The list the drawer grid reads. It is either the same object as apps or a filtered copy. The
     * adapter's getView and getCount read this field directly, so reassigning it and calling
     * notifyDataSetChanged changes what the grid shows without a new adapter.
     */
    private List<AppDetail> applications;
    /**
     * Every launcher activity found by loadApps, in query order. It is static, and loadApps clears
     * and refills it in place, so any list that shares this reference sees the change.
     */
    public static ArrayList<AppDetail> apps;
    ArrayAdapter<AppDetail> adapter;
    private GridView list;
    private RelativeLayout appListWindow;
    private LinearLayout backgroundLayout;
    private EditText searchBar;
    TextView textViewGoogle;

    TextView textViewGoogleSearch;

    private ViewPager mPager;

    String search;

    private ScreenSlidePagerAdapter mPagerAdapter;

    ImageView imageViewOne;

    ImageView imageViewTwo;

    ImageView imageViewThree;

    ImageView imageViewFour;

    ImageView imageViewFive;

    ImageView img_background;

    private InterstitialAd mInterstitialAd;

    static final int APPWIDGET_HOST_ID = 2037;
    static final int REQUEST_PICK_APPWIDGET = 2038;
    static final int REQUEST_CREATE_APPWIDGET = 2039;

    private static final String TAG = "Main Activity";

    /**
     * Grid position of the app last sent to the uninstall screen.
     */
    int currentAppIndex = 0;

    /**
     * Starts at 1 because pager page 0 is the settings page and page 1 is the first home page. It
     * is updated in onPageSelected and restored by loadApps after it rebuilds the pager.
     */
    int currentPage = 1;

    /**
     * Counts onResume calls toward showing an interstitial. See onResume for how it works with
     * showCount.
     */
    int resumeCount = 0;

    /**
     * The first interstitial may show once resumeCount has reached 5 at entry to onResume, that is
     * on the sixth resume. After that the threshold becomes 7.
     */
    int showCount = 5;

    /**
     * Request code passed when starting the system uninstall screen and matched in
     * onActivityResult.
     */
    public static  int UNINSTALL_REQUEST_CODE = 23123;

    /**
     * Set in onCreate and used as the Context for Settings calls, listeners and dialogs throughout
     * this class.
     */
    public static HomeActivity homeActivity;

    /**
     * True while a dock icon has been long-pressed and the drawer is open to pick its replacement.
     * The next grid tap then assigns the app to slot index instead of launching it. hideMenu
     * always resets it.
     */
    boolean isLongPress = false;

    TextView textViewTitle;

    private String colors[] = {"#efa209","#825a2c","#0050ef","#a20025","#1aa1e1","#d80073","#a4c400","#690l0fe",
            "#60a917","#008900","#76608a","#6c8764","#f96700","#f472d0","#e51400","#7a3b3e",
            "#000000","#00aba9","#aa00ff","#d7c000"};

    public static final String MyPREFERENCES = "MyPrefs";

    public static String appUninstall;

    /**
     * Private action names. receiveBroadCast converts system package events into these, and br
     * listens only for them.
     */
    public static String APP_INTSTALL = "com.os.nine.i.install.receiver";

    public static String APP_UNINTSTALL = "com.os.nine.i.uninstall.receiver";

    public AppAttributes appAttribs;

    public static HashMap<String,AppDetail> packagesCustomMap = new HashMap<>();

	/**
	 * One map per home page, keyed by package name. loadApps adds index 0 from appsA and index 1
	 * from appsB, then pages of up to 16 launcher apps. The pager has one page more than this list
	 * holds.
	 */
	public static ArrayList<HashMap<String,AppDetail>> appsList = new ArrayList <>();

    Dialog dialog;

    CircleIndicator defaultIndicator;

    LinearLayout bottom_layer;

    /**
     * Dock slot, from 1 to 5, chosen by the last long-press. It is read only when isLongPress is
     * true.
     */
    int index;

    ImageView slide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = this;
        setContentView(R.layout.main_fragment);

        // backgroundLayout is kept so onStart can post its delayed setup on it.
        backgroundLayout = (LinearLayout) findViewById(R.id.mainLayout);


        Toast.makeText(HomeActivity.this, "Loading...", Toast.LENGTH_LONG).show();


        // appsList is static and outlives this instance, so pages from an earlier instance are
        // dropped before a new pager reads its size.
        if (appsList != null) {
            appsList.clear();
        }



    }


    /**
     * Blurs src with the RenderScript blur intrinsic into a new ARGB_8888 bitmap of the same size.
     * If RenderScript classes are missing or any step throws, it returns src unchanged, so callers
     * always get a bitmap. The callers pass a radius of 24, within the intrinsic's accepted range
     * of above 0 up to 25.
     */
    private Bitmap createBitmapBlur(Bitmap src, float radius){
        Bitmap dst;
        try {
            dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs;
            Allocation input;
            Allocation output;
            try{
                // Both allocations wrap bitmaps. The blur reads from input and writes into output,
                // and copyTo then moves the pixels into dst.
                rs = RenderScript.create(homeActivity);
                input = Allocation.createFromBitmap(rs, src);
                output = Allocation.createFromBitmap(rs, dst);
            }catch (NoClassDefFoundError e){
                e.printStackTrace();
                return src;
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                ScriptIntrinsicBlur intrinsicBlur;
                try{
                    // U8_4 is four unsigned bytes per pixel, which matches the ARGB_8888 layout of
                    // both bitmaps.
                    intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    intrinsicBlur.setInput(input);
                    intrinsicBlur.setRadius(radius);
                    intrinsicBlur.forEach(output);
                }catch (NoClassDefFoundError e){
                    e.printStackTrace();
                    return src;
                }
            }else{
                dst = src;
            }
            output.copyTo(dst);
            // The RenderScript context is released only on this success path; the early returns
            // above skip it.
            rs.destroy();
        }catch (Exception e){
            e.printStackTrace();
            return src;
        }
        return dst;
    }

    /**
     * Input that is not valid Base64 makes decode throw. Bytes that are not an image make
     * decodeByteArray return null.
     */
    public static Bitmap decodeBase64(String input)
    {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory
                .decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears the translucent status flag and, from Lollipop on, makes the status bar
        // transparent so the wallpaper shows behind it. Adding the system-bar flag is wrapped in a
        // try block so a failure there does not stop the rest of onStart.
        Window w = homeActivity.getWindow();
        try{
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }catch (Exception e){
            e.printStackTrace();
        }
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.setStatusBarColor(homeActivity.getResources().getColor(android.R.color.transparent));
        }

        // The system wallpaper is set again on every onStart. A saved image path wins; if there is
        // no path or the image can't be loaded, the bundled wallpaper is used. An IOException from
        // setBitmap is only logged.
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());

        try {

            Utils utils = new Utils(HomeActivity.this);
            String imagePath = Settings.getBackgroundImagePath(getApplicationContext());
            Bitmap wallpaper;
            if (imagePath == null){
                wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
            }else{
                wallpaper = utils.loadImageFromStorage(imagePath);
                if (wallpaper == null){
                    wallpaper = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
                }
            }
            myWallpaperManager.setBitmap(wallpaper);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The setup waits 300 ms after onStart. Because of the mPager null check, the views,
        // pager, ads and receiver are wired only once per instance, while appAttribs is rebuilt on
        // every start.
        backgroundLayout.postDelayed(new Runnable() {

            @Override
            public void run() {


                // loadApps reads appsA and appsB from appAttribs, so this must run before loadApps
                // is called below.
                appAttribs = new AppAttributes(homeActivity);

                if (mPager == null) {

                    imageViewOne = (ImageView)findViewById(R.id.taskbar_1);
                    imageViewTwo = (ImageView)findViewById(R.id.taskbar_2);
                    imageViewThree = (ImageView)findViewById(R.id.taskbar_3);
                    imageViewFour = (ImageView)findViewById(R.id.taskbar_4);
                    imageViewFive = (ImageView)findViewById(R.id.taskbar_5);

                    imageViewOne.setOnClickListener(homeActivity);
                    imageViewTwo.setOnClickListener(homeActivity);
                    imageViewThree.setOnClickListener(homeActivity);
                    imageViewFour.setOnClickListener(homeActivity);
                    imageViewFive.setOnClickListener(homeActivity);


                    // A long-press on a dock icon records its slot and opens the drawer in assign
                    // mode; see onLongClick.
                    imageViewOne.setOnLongClickListener(homeActivity);
                    imageViewTwo.setOnLongClickListener(homeActivity);
                    imageViewThree.setOnLongClickListener(homeActivity);
                    imageViewFour.setOnLongClickListener(homeActivity);
                    imageViewFive.setOnLongClickListener(homeActivity);


                    textViewTitle = (TextView) findViewById(R.id.title);

                    appListWindow = (RelativeLayout) findViewById(R.id.mainLinear_layout);

                    img_background = (ImageView)findViewById(R.id.img_background);

                    bottom_layer = (LinearLayout)findViewById(R.id.bottom_layer);


                    // Background choice: with no saved path, the bundled pre-blurred image is
                    // used. With a saved path, that image is loaded and blurred at radius 24 on
                    // API 17 and above, and left sharp below that. If the load returns null, the
                    // bundled blurred image is used.
                    Utils utils = new Utils(HomeActivity.this);
                    String imagePath = Settings.getBackgroundImagePath(getApplicationContext());
                    Bitmap wallpaperBlur;
                    if (imagePath == null){
                        wallpaperBlur = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_blur);
                    }else{
                        wallpaperBlur = utils.loadImageFromStorage(imagePath);
                        if (wallpaperBlur != null){
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                                wallpaperBlur = createBitmapBlur(wallpaperBlur, 24);
                            }
                        }else{
                            wallpaperBlur = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_blur);
                        }
                    }

                    img_background.setImageBitmap(wallpaperBlur);

                    mPager = (ViewPager) findViewById(R.id.pagerView);
                    // The accordion effect is the starting transition. It matches item 1 in the
                    // style dialog of setViewPaggerStyle.
                    mPager.setPageTransformer(true, new AccordionTransformer());
                    mPager.setOnPageChangeListener(HomeActivity.this);

                    defaultIndicator = (CircleIndicator)findViewById(R.id.indicator_default);

                    // loadApps sets images on the dock icons, mPager and defaultIndicator, so all
                    // of them must be found before this call.
                    loadApps();

                    mInterstitialAd = newInterstitialAd();
                    loadInterstitial();

                    googleAnalytical("Main Screen Opened");

                    // The receiver is registered inside the once-only block, so it is registered
                    // at most once per instance. onDestroy unregisters it.
                    appInstallReceiver();
                }

            }

        }, 300);

        slide = (ImageView)findViewById(R.id.imageSlide);

        // This listener is set on every onStart and replaces the one set before. It opens the
        // drawer without assign mode unless a long-press set it.
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideMenu();
            }
        });


    }

    /**
     * Shows a single-choice list of pager transition effects and applies the chosen one at once.
     * The choice is not saved, so the next pager setup starts with the accordion effect again.
     */
    public void setViewPaggerStyle(){

        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builderSingle.setIcon(R.mipmap.ic_launcher);
        builderSingle.setTitle("Select Style");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_singlechoice);

        // The order of these labels must match the case numbers in the switch below, because the
        // click handler receives only the position. For example, position 5 is "Cube In
        // Transformer" and applies CubeInTransformer.
        arrayAdapter.add("Default Transformer");
        arrayAdapter.add("Accordion Transformer");
        arrayAdapter.add("Background To Foreground Transformer");
        arrayAdapter.add("Depth Page Transformer");
        arrayAdapter.add("Foreground To Background Transformer");
        arrayAdapter.add("Cube In Transformer");
        arrayAdapter.add("Cube Out Transformer");
        arrayAdapter.add("Flip Horizontal Transformer");
        arrayAdapter.add("Flip Vertical Transformer");
        arrayAdapter.add("Rotate Down Transformer");
        arrayAdapter.add("Rotate Up Transformer");
        arrayAdapter.add("Stack Transformer");
        arrayAdapter.add("Tablet Transformer");
        arrayAdapter.add("Zoom In Transformer");
        arrayAdapter.add("Zoom Out Tranformer");
        arrayAdapter.add("Zoom Out Slide Transformer");



        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which){
                    case 0:
                        mPager.setPageTransformer(true, new DefaultTransformer());
                        break;
                    case 1:
                        mPager.setPageTransformer(true, new AccordionTransformer());
                        break;
                    case 2:
                        mPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
                        break;
                    case 3:
                        mPager.setPageTransformer(true, new DepthPageTransformer());
                        break;
                    case 4:
                        mPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
                        break;
                    case 5:
                        mPager.setPageTransformer(true, new CubeInTransformer());
                        break;
                    case 6:
                        mPager.setPageTransformer(true, new CubeOutTransformer());
                        break;
                    case 7:
                        mPager.setPageTransformer(true, new FlipHorizontalTransformer());
                        break;
                    case 8:
                        mPager.setPageTransformer(true, new FlipVerticalTransformer());
                        break;
                    case 9:
                        mPager.setPageTransformer(true, new RotateDownTransformer());
                        break;
                    case 10:
                        mPager.setPageTransformer(true, new RotateUpTransformer());
                        break;
                    case 11:
                        mPager.setPageTransformer(true, new StackTransformer());
                        break;
                    case 12:
                        mPager.setPageTransformer(true, new TabletTransformer());
                        break;
                    case 13:
                        mPager.setPageTransformer(true, new ZoomInTransformer());
                        break;
                    case 14:
                        mPager.setPageTransformer(true, new ZoomOutTranformer());
                        break;
                    case 15:
                        mPager.setPageTransformer(true, new ZoomOutSlideTransformer());
                        break;
                }


                // The toast echoes the label at the same position, as confirmation of the effect
                // that was applied.
                String strName = arrayAdapter.getItem(which);
                Toast.makeText(HomeActivity.this, strName, Toast.LENGTH_LONG).show();
            }

        });

        builderSingle.create();
        builderSingle.show();
    }



    @Override
    protected void onResume() {

        // An ad is shown only if the current one has finished loading and the resume counter has
        // reached the threshold. Trace: with showCount 5, resumes one to five raise the counter to
        // 5. The sixth resume shows the ad, resets the counter to 0 and sets showCount to 7, and
        // the increment below leaves it at 1. The next show is possible on the seventh resume
        // after that.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (resumeCount >= showCount) {
                resumeCount = 0;
                showCount = 7;
                mInterstitialAd.show();
            }
        }

        resumeCount++;


        // On return to the settings page, the settings fragment and the blurred background are
        // refreshed, since a new wallpaper may have been picked while away. instantiateItem hands
        // back the fragment already attached at that position. The cast relies on getItem placing
        // SettingsFragment at position 0.
        if(mPager != null && currentPage == 0){
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) mPager.getAdapter();
            SettingsFragment f = (SettingsFragment) adapter.instantiateItem(mPager, currentPage);
            if (f != null) {
                f.changeImage();

                Utils utils = new Utils(this);
                String imagePath = Settings.getBackgroundImagePath(getApplicationContext());

                Bitmap wallpaperBlur;

                // Same background choice as in onStart: bundled blurred image, saved image blurred
                // on API 17 and above, or bundled image if loading fails.
                if (imagePath == null) {
                    wallpaperBlur = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_blur);
                } else {
                    wallpaperBlur = utils.loadImageFromStorage(imagePath);
                    if (wallpaperBlur != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            wallpaperBlur = createBitmapBlur(wallpaperBlur, 24);
                        }
                    } else {
                        wallpaperBlur = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_blur);
                    }
                }

                img_background.setImageBitmap(wallpaperBlur);

                mPagerAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each pause replaces the ad with a freshly requested one. The next onResume can show an
        // ad only if this new request finishes loading before then.
        loadNextAd();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed;
        // Home, power, back, menu and search close the drawer and are reported as not consumed;
        // every other key is reported as consumed. hideMenu hides the drawer only after 400 ms, so
        // when a key arrives with the drawer open, the visibility check below still sees it as
        // visible. That first press only closes the drawer, and a later press with the drawer gone
        // leaves edit mode or returns to page 1.
        if(keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH){

            consumed = false;
            hideMenu();
            if (appListWindow != null && appListWindow.getVisibility() == View.GONE){
                exitEditableMode();
            }
        }else{
            consumed = true;
        }
        return consumed;
    }


    BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the two private actions reach here, and both trigger a full rebuild of pages,
            // drawer and dock icons through loadApps.
            if(intent.getAction().equals(APP_INTSTALL) || intent.getAction().equals(APP_UNINTSTALL)){
                loadApps();
            }
        }
    };

    /**
     * Static, so it can be called with any Context and no instance of this activity. Package added
     * and package install events become the install action. Any other action is relayed as the
     * uninstall action.
     */
    public static void receiveBroadCast(Context context,Intent intent) {

            if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED") ||

                    intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
                context.sendBroadcast(new Intent(APP_INTSTALL));

            }else{
                context.sendBroadcast(new Intent(APP_UNINTSTALL));
            }

    }

    @Override
    protected void onDestroy() {

        // Registration happens only in the delayed setup, so an instance destroyed before that has
        // no registration, and unregisterReceiver then throws IllegalArgumentException. The catch
        // keeps destruction going in that case.
        if(br != null) {
            try {
                unregisterReceiver(br);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The page list is static, so it is emptied here so that no later instance sees stale
        // pages.
        appsList.clear();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed uninstall, which the EXTRA_RETURN_RESULT flag on the request makes the
        // system report, rebuilds the app lists. Cancelled or first-user results are only logged.
        if (requestCode == UNINSTALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                loadApps();
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("LauncherX", "0");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.d("LauncherX", "1");
            }
        }


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Each dock slot launches what its saved value names. getLaunchIntentForPackage
            // returns null for a package that is not installed, and startActivity with null
            // throws, which sends control to the slot's fallback. A failure in slot one has no
            // fallback and does nothing.
            case R.id.taskbar_1: {


                try {
                    Intent i = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(Settings.getTaskOne(homeActivity));

                    homeActivity.startActivity(i);
                }catch (Exception e){

                }
                hideMenu();


            }
            break;

            case R.id.taskbar_3: {

                try {
                    Intent i = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(Settings.getTaskThree(homeActivity));

                    homeActivity.startActivity(i);
                }catch (Exception e){
                    // Slot three's fallback opens a store page in a browser by URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.android.chrome"));
                    homeActivity.startActivity(intent);
                }


                hideMenu();
            }
            break;


            case R.id.taskbar_2:
            {

                try {

                    Intent i = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(Settings.getTaskTwo(homeActivity));
                    homeActivity.startActivity(i);

                }catch (Exception e) {
                    try {
                        // Slot two's fallback opens the system contacts list.
                        Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                        homeActivity.startActivity(intent);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                hideMenu();
               }
            break;

             case R.id.taskbar_4: {
                try {

                    // Slot four's saved value is first tried as an intent action, which is how the
                    // default WEB_SEARCH value works, with an extra "word". If no activity handles
                    // it, the value is tried as a package name.
                    Intent myIntent = new Intent(Settings.getTaskFour(homeActivity));
                    myIntent.putExtra("word", "search");
                    homeActivity.startActivity(myIntent);
                }catch (Exception e){
                    try {

                        Intent i = getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(Settings.getTaskFour(homeActivity));
                        homeActivity.startActivity(i);
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(homeActivity,"Application not found",Toast.LENGTH_SHORT).show();
                    }

                }

                hideMenu();

            }
            break;
             case R.id.taskbar_5: {

                try {

                    // Slot five tries the saved value as a package first and then as an intent
                    // action. The default IMAGE_CAPTURE value fails the package lookup and opens
                    // the camera through the action.
                    Intent i = getApplicationContext().getPackageManager()
                            .getLaunchIntentForPackage(Settings.getTaskFive(homeActivity));

                    homeActivity.startActivity(i);
                }catch (Exception e){
                    try {
                    Intent intent = new Intent(Settings.getTaskFive(homeActivity));
                    startActivity(intent);

                }catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(homeActivity,"Application not found",Toast.LENGTH_SHORT).show();
                }

                    e.printStackTrace();
                }
                hideMenu();
            }
            break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Assign mode stays on until hideMenu runs, which happens after the next grid tap, a page
        // change, a scroll or one of the keys handled in onKeyDown.
        isLongPress = true;

        switch (v.getId()){
            case R.id.taskbar_1:

                index = 1;

                break;
            case R.id.taskbar_2:
                index = 2;

                break;
            case R.id.taskbar_3:
                index = 3;

                break;
            case R.id.taskbar_4:
                index = 4;

                break;
            case R.id.taskbar_5:
                index = 5;

                break;
        }

        // In assign mode showHideMenu also shows the title above the drawer.
        showHideMenu();

        return true;
    }

    /**
     * Listens only for the private actions that receiveBroadCast sends, so system package events
     * reach br only through that static relay.
     */
    public void appInstallReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(APP_INTSTALL);
        filter.addAction(APP_UNINTSTALL);
        registerReceiver(br, filter);

    }

    private void googleAnalytical(String screen){
    }



    private void reLoadApps(){

        loadApps();

        adapter.notifyDataSetChanged();
    }


    /**
     * This only opens the drawer; hideMenu closes it. The slide-in animation starts only when the
     * drawer isn't already visible, so repeated calls don't restart it.
     */
    public  void showHideMenu(){


         if (isLongPress){
            textViewTitle.setVisibility(View.VISIBLE);

        }
        if (appListWindow != null && appListWindow.getVisibility() != View.VISIBLE) {
            Animation slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in);
            appListWindow.startAnimation(slideInAnimation);
            appListWindow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Assign mode is cleared even when the drawer is already closed. Emptying the search field
     * fires afterTextChanged, which points applications back at the full apps list.
     */
    public void hideMenu(){
        isLongPress = false;
         if (textViewTitle != null){
            textViewTitle.setVisibility(View.GONE);
        }
        if (appListWindow != null) {
            if (appListWindow.getVisibility() == View.VISIBLE) {

                Animation slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_out);
                appListWindow.startAnimation(slideOutAnimation);

                // The drawer is hidden after 400 ms so the slide-out animation can finish first.
                // The search fields are dereferenced here, but they are always assigned by the
                // time the drawer can be open, because loadListView runs in the same setup that
                // assigns appListWindow.
                appListWindow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchBar.setText("");
                        appListWindow.setVisibility(View.GONE);
                        textViewGoogleSearch.setText("");
                        textViewGoogle.setVisibility(View.GONE);
                        textViewGoogleSearch.setVisibility(View.GONE);
                        appListWindow.clearAnimation();

                    }
                }, 400);

            }
        }
    }


    /**
     * In edit mode it leaves the mode and redraws the current page with setData(false, true).
     * Otherwise it returns the pager to page 1, the first home page. onPageSelected calls this
     * before it updates currentPage, so the page redrawn is the one being left.
     */
    private void exitEditableMode(){
        if (HomeFragmentNew.isEditableMode){
            HomeFragmentNew.isEditableMode = false;
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) mPager.getAdapter();
            HomeFragmentNew f = (HomeFragmentNew) adapter.instantiateItem(mPager, currentPage);
            if (f != null) {
                f.setData(false,true);
                mPagerAdapter.notifyDataSetChanged();
            }
        }else{
            if (mPager.getCurrentItem() != 1){
                mPager.setCurrentItem(1);
            }
        }
    }

    private void loadApps(){
        // filling the app details

        if (appsList != null){
            // The static page list is rebuilt from scratch each time, in this order: page maps
            // from appsA, from appsB, then the generated pages.
            appsList.clear();
        }

        HashMap<String,AppDetail> hmA = new HashMap<>();

        for(int j=0;j<appAttribs.appsA.size();j++) {


            AppDetail app = new AppDetail();

            app.packageName = appAttribs.appsA.get(j).packageName;

            app.bGColor = appAttribs.appsA.get(j).bGColor;

            app.icon = appAttribs.appsA.get(j).icon;

            app.appName = appAttribs.appsA.get(j).appName;

            app.isSystemPackage=appAttribs.appsA.get(j).isSystemPackage;

            // Duplicate package names within appsA keep the first entry. The same rule applies to
            // appsB below.
            if(hmA.get(app.packageName) == null){
                hmA.put(""+app.packageName, app);
            }
        }

        appsList.add(hmA);

        HashMap<String,AppDetail> hmB = new HashMap<>();

        for(int k=0;k<appAttribs.appsB.size();k++) {

            AppDetail app = new AppDetail();

            app.packageName = appAttribs.appsB.get(k).packageName;

            app.bGColor = appAttribs.appsB.get(k).bGColor;

            app.icon = appAttribs.appsB.get(k).icon;

            app.appName = appAttribs.appsB.get(k).appName;

            app.isSystemPackage=appAttribs.appsB.get(k).isSystemPackage;


            if (hmB.get(app.packageName) == null) {
                hmB.put("" + app.packageName, app);
            }


        }

        appsList.add(hmB);

        PackageManager manager = getPackageManager();

        // The static list is cleared in place rather than replaced, so an applications field that
        // points at it sees the new contents.
        if (apps != null){
            apps.clear();
        }else{
            apps = new ArrayList<>();
        }

        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // Every activity that declares the main action and the launcher category is listed, one
        // entry per activity. A package with two such activities appears twice in the drawer.
        List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);

        int count = 0;

        HashMap<String,AppDetail> appHash = new HashMap<>();

        for(ResolveInfo ri:availableActivities){

            // each page holds 16 apps
            if (count == 16){
                count = 0;
                appsList.add(appHash);
                appHash = new HashMap<>();
            }

            AppDetail app = new AppDetail();
            app.appName = ri.loadLabel(manager);
            app.packageName = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            app.isSystemPackage = (ri.activityInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(app);

            // Apps in this fixed package list still go into apps and show in the drawer, but they
            // are kept off the generated home pages.
            if(!(app.packageName.toString().equalsIgnoreCase("com.google.android.apps.messaging") ||
                    app.packageName.toString().equalsIgnoreCase("com.viber.voip") ||
                    app.packageName.toString().equalsIgnoreCase("jp.naver.line.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.vending") ||
                    app.packageName.toString().equalsIgnoreCase("com.facebook.katana") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.chrome") ||
                    app.packageName.toString().equalsIgnoreCase("com.skype.raider") ||
                    app.packageName.toString().equalsIgnoreCase("com.whatsapp") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.talk") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.photos") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.GoogleCamera") ||
                    app.packageName.toString().equalsIgnoreCase("com.surpax.ledflashlight.panel") ||
                    app.packageName.toString().equalsIgnoreCase("com.estrongs.android.pop") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.deskclock") ||
                    app.packageName.toString().equalsIgnoreCase("com.mxtech.videoplayer.ad") ||
                    app.packageName.toString().equalsIgnoreCase("com.imo.android.imoim") ||
                    app.packageName.toString().equalsIgnoreCase("com.facebook.orca") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.music") ||
                    app.packageName.toString().equalsIgnoreCase("com.twitter.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.real.world.football.soccer") ||
                    app.packageName.toString().equalsIgnoreCase("com.android.settings") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.gm") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.youtube") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.docs") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.plus") ||
                    app.packageName.toString().equalsIgnoreCase("com.dropbox.android") ||
                    app.packageName.toString().equalsIgnoreCase("com.google.android.apps.maps") ||
                    app.packageName.toString().equalsIgnoreCase("com.android2.calculator3") ||
                    app.packageName.toString().equalsIgnoreCase("com.adobe.reader") ||
                    app.packageName.toString().equalsIgnoreCase("com.infraware.office.link") )){

                appHash.put("" + app.packageName, app);
                count++;
            }
            // loading default apps for first time


            if (!Settings.getIsFirstTime(homeActivity)){

                //Web Search

                Settings.setTaskFour("android.intent.action.WEB_SEARCH",homeActivity);

                imageViewFour.setImageResource(R.drawable.music);

                //Camera

                Settings.setTaskFive("android.media.action.IMAGE_CAPTURE", homeActivity);

                imageViewFive.setImageResource(R.drawable.camera);

                //Dialer
                if (app.appName.equals("Phone")) {

                    Settings.setTaskOne(app.packageName.toString(), homeActivity);
                    imageViewOne.setImageResource(R.drawable.phone);
                }

                //Contacts
                if (app.appName.toString().equalsIgnoreCase("Contacts")){
                    Settings.setTaskTwo(app.packageName.toString(), homeActivity);
                    imageViewTwo.setImageResource(R.drawable.mail);
                }

                //Browser
                if ((app.appName.toString().equalsIgnoreCase("Browser") || app.appName.toString().equalsIgnoreCase("Internet"))|| app.packageName.toString().equalsIgnoreCase("com.android.chrome")){
                    imageViewThree.setImageResource(R.drawable.browser);
                    Settings.setTaskThree((String) app.packageName, homeActivity);
                }
            }



        }

        // The last, partly filled page is added only if it has any apps, so no empty page is
        // created when the count ends on an exact multiple of 16.
        if (appHash.size() > 0){
            appsList.add(appHash);
        }

        Settings.setIsFirstTime(true,homeActivity);


        // A new adapter is built on every reload, so the page count follows the new appsList size.
        // The pager is then moved back to the page the user was on.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

        mPager.setAdapter(mPagerAdapter);

        defaultIndicator.setViewPager(mPager);

        mPager.setCurrentItem(currentPage);

        mPager.setOffscreenPageLimit(1);

        // loadListView runs after the flag was set above, so its dock-icon block always executes
        // after a loadApps.
        loadListView();


    }

    /**
     * Returns the bundled phone icon when the stored package is an app named "Phone", else that
     * app's own icon. It returns null for an empty list or no match, and the caller then falls
     * back to defaultPackageOne.
     */
    private Drawable getTaskOneDrawable(String taskName){
        Drawable drawable = null;
        for (int i = 0; i < applications.size(); i++){
            String appName = applications.get(i).appName.toString();
            // The label test comes before the plain package test, so a saved package labelled
            // "Phone" shows the bundled phone icon instead of its own.
            if (appName.equalsIgnoreCase("Phone") && applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = getResources().getDrawable(R.drawable.phone);
                break;
            }
            if (applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = applications.get(i).icon;
                break;
            }
        }

        return drawable;
    }

    /**
     * Same lookup as slot one. A saved package labelled "Contacts" gets the bundled mail icon, and
     * any other match gets the app's own icon. An empty list or no match returns null.
     */
    private Drawable getTaskTwoDrawable(String taskName){
        Drawable drawable = null;
        for (int i = 0; i < applications.size(); i++){
            String appName = applications.get(i).appName.toString();
            if (appName.equalsIgnoreCase("Contacts") && applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = getResources().getDrawable(R.drawable.mail);
                break;
            }
            if (applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = applications.get(i).icon;
                break;
            }
        }
        return drawable;
    }

    /**
     * Only the label "Browser" gets the bundled browser icon here. An app labelled "Internet" that
     * was picked by default shows its own icon.
     */
    private Drawable getTaskThreeDrawable(String taskName){
        Drawable drawable = null;
        for (int i = 0; i < applications.size(); i++){
            String appName = applications.get(i).appName.toString();
            if (appName.equalsIgnoreCase("Browser") && applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = getResources().getDrawable(R.drawable.browser);
                break;
            }
            if (applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = applications.get(i).icon;
                break;
            }
        }
        return drawable;
    }

    /**
     * A saved WEB_SEARCH action returns the bundled music icon on the first pass of the loop, no
     * matter which app is first. If the list is empty, the loop never runs and the result is null,
     * so the caller resets the slot to WEB_SEARCH with the same icon.
     */
    private Drawable getTaskFourDrawable(String taskName){
        Drawable drawable = null;
        for (int i = 0; i < applications.size(); i++){
            if (taskName.equalsIgnoreCase("android.intent.action.WEB_SEARCH")){
                drawable = getResources().getDrawable(R.drawable.music);
                break;
            }
            if (applications.get(i).packageName.toString().equalsIgnoreCase(taskName)) {
                drawable = applications.get(i).icon;
                break;
            }
        }
        return drawable;
    }

    /**
     * A stored package named "Camera" gives the bundled camera icon.
     */
    private Drawable getTaskFiveDrawable(String taskName){
        Drawable drawable = null;
        for (int i = 0; i < applications.size(); i++){
            String appName = applications.get(i).appName.toString();
            if (appName.equalsIgnoreCase("Camera") && applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                drawable = getResources().getDrawable(R.drawable.camera);
                break;
            }
            if (applications.get(i).packageName.toString().equalsIgnoreCase(taskName)){
                // This compares a package name with the capture action string. With the default
                // saved action, no package normally matches, so the method returns null, and
                // loadListView sets slot five back to the capture action with the camera icon.
                if (applications.get(i).packageName.toString().equalsIgnoreCase("android.media.action.IMAGE_CAPTURE")){
                    drawable = getResources().getDrawable(R.drawable.camera);
                }else {
                    drawable = applications.get(i).icon;
                }
                break;
            }
        }
        return drawable;
    }

    private void loadInterstitial() {

        // Builds an ad request that carries a request-agent tag and registers a test device, then
        // starts loading into the current interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadNextAd() {
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    /**
     * Each call makes a new interstitial tied to this activity, with the unit id taken from a
     * string resource. The listener callbacks are empty, so load failures and closes have no
     * effect here.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(homeActivity);
        interstitialAd.setAdUnitId(getString(R.string.admob_publisher_id_intesitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }


    /**
     * Wires the search field, web-search row and drawer grid, then sets the dock icons from saved
     * slots. It is called at the end of every loadApps, after the app lists have been rebuilt.
     */
    public void loadListView(){

        textViewGoogle = (TextView)findViewById(R.id.textViewGoogle);

        textViewGoogleSearch = (TextView)findViewById(R.id.textViewGoogleSearch);

        searchBar = (EditText)findViewById(R.id.search_field);

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the web-search row with the query after a leading space and
                // filters the grid by prefix. Empty text hides the row and restores the full list.
                if (!s.toString().equals("")){

                    textViewGoogle.setVisibility(View.VISIBLE);

                    textViewGoogleSearch.setVisibility(View.VISIBLE);

                    textViewGoogleSearch.setText(" "+s);

                    search = s.toString();

                    getFilteredList(s.toString());

                }else{

                    textViewGoogleSearch.setText(" "+s);

                    search = s.toString();

                    textViewGoogle.setVisibility(View.GONE);

                    textViewGoogleSearch.setVisibility(View.GONE);

                    applications = apps;

                    adapter.notifyDataSetChanged();

                }
            }
        });

        // A tap sends the last typed query as a web search to one specific search app. If no
        // activity handles it, startActivity throws ActivityNotFoundException and the query is
        // opened instead as an encoded search URL in a browser.
        textViewGoogleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.setPackage("com.google.android.googlequicksearchbox");
                    intent.putExtra(SearchManager.QUERY, search);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    Uri singleUri = Uri.parse("http://www.google.com/#q="+Uri.encode(search));
                    Intent intent = new Intent(Intent.ACTION_VIEW, singleUri);
                    startActivity(intent);
                }
            }
        });

        // Every key event takes focus from the field, and Enter also hides the keyboard. Returning
        // false lets the field still process the key.
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    hideSoftKeyboard(searchBar);
                }

                searchBar.clearFocus();
                return false;
            }
        });

        // A tap gives the field focus back and asks for the soft keyboard again.
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBar.requestFocus();
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchBar, InputMethodManager.SHOW_IMPLICIT);
            }
        });


        list = (GridView) findViewById(R.id.apps_list_window);

        // The drawer starts on the same list object as apps, not a copy.
        applications = apps;


        // Each slot shows the icon its lookup finds. If the lookup returns null, slots one to
        // three fall back to the first app matching a default label, while slots four and five are
        // reset to their default actions with bundled icons. Each lookup runs twice, once for the
        // test and once for the image.
        if (Settings.getIsFirstTime(homeActivity)){
            if (getTaskOneDrawable(Settings.getTaskOne(homeActivity)) != null){
                imageViewOne.setImageDrawable(getTaskOneDrawable(Settings.getTaskOne(homeActivity)));
            }else{
                defaultPackageOne(applications);
            }

            if (getTaskTwoDrawable(Settings.getTaskTwo(homeActivity)) != null){
                imageViewTwo.setImageDrawable(getTaskTwoDrawable(Settings.getTaskTwo(homeActivity)));
            }else{
                defaultPackageTwo(applications);
            }

            if (getTaskThreeDrawable(Settings.getTaskThree(homeActivity)) != null){
                imageViewThree.setImageDrawable(getTaskThreeDrawable(Settings.getTaskThree(homeActivity)));
            }else{
                defaultPackageThree(applications);
            }

            if (getTaskFourDrawable(Settings.getTaskFour(homeActivity)) != null){
                imageViewFour.setImageDrawable(getTaskFourDrawable(Settings.getTaskFour(homeActivity)));
            }else{
                Settings.setTaskFour("android.intent.action.WEB_SEARCH",homeActivity);
                imageViewFour.setImageResource(R.drawable.music);
            }

            if (getTaskFiveDrawable(Settings.getTaskFive(homeActivity)) != null){
                imageViewFive.setImageDrawable(getTaskFiveDrawable(Settings.getTaskFive(homeActivity)));
            }else{
                Settings.setTaskFive("android.media.action.IMAGE_CAPTURE",homeActivity);
                imageViewFive.setImageResource(R.drawable.camera);
            }


    }




        // create the grid item mapping
        adapter = new ArrayAdapter<AppDetail>(getApplicationContext(), R.layout.item_grid, applications) {
            // Row views are reused when the grid supplies one and are inflated without a parent
            // otherwise. Icon and label come from the applications field at the same position.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_grid, null);
                }

                ImageView appIcon = (ImageView) convertView.findViewById(R.id.item_img);
                appIcon.setImageDrawable(applications.get(position).icon);

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_title);
                appLabel.setText(applications.get(position).appName);

                return convertView;
            }

            // The count comes from the applications field, so filtering only needs
            // notifyDataSetChanged.
            @Override
            public int getCount() {

                return applications.size();
            }
        };

        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long-press on any drawer app opens the system uninstall screen for its
                // package. EXTRA_RETURN_RESULT makes the result reach onActivityResult, where
                // RESULT_OK triggers loadApps.
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + applications.get(position).packageName));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(intent, UNINSTALL_REQUEST_CODE);
                currentAppIndex = position;
                searchBar.clearFocus();
                return true;
            }
        });


        // create the grid item listener
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {

                // In assign mode the tapped app's package is saved to the long-pressed slot and
                // its own icon is shown on the dock. Otherwise the app is launched and the search
                // is cleared. Position indexes the possibly filtered list, which matches what the
                // grid shows.
                if (isLongPress) {
                     switch (index){
                        case 1:

                        {
                            Settings.setTaskOne(applications.get(position).packageName.toString(),homeActivity);

                            imageViewOne.setImageDrawable(applications.get(position).icon);

                            Log.e("TaskOne", Settings.getTaskOne(homeActivity));
                        }

                        break;
                        case 2:
                        {
                            Settings.setTaskTwo(applications.get(position).packageName.toString(), homeActivity);

                            imageViewTwo.setImageDrawable(applications.get(position).icon);

                            Log.e("TaskTwo", Settings.getTaskTwo(homeActivity));
                        }
                        break;
                        case 3:
                        {
                            Settings.setTaskThree(applications.get(position).packageName.toString(), homeActivity);

                            imageViewThree.setImageDrawable(applications.get(position).icon);

                            Log.e("TaskThree", Settings.getTaskThree(homeActivity));
                        }
                        break;
                        case 4:
                        {
                            Settings.setTaskFour(applications.get(position).packageName.toString(), homeActivity);

                            imageViewFour.setImageDrawable(applications.get(position).icon);

                            Log.e("TaskFour", Settings.getTaskFour(homeActivity));
                        }
                        break;
                        case 5:
                        {
                            Settings.setTaskFive(applications.get(position).packageName.toString(), homeActivity);

                            imageViewFive.setImageDrawable(applications.get(position).icon);

                            Log.e("TaskFive", Settings.getTaskFive(homeActivity));
                        }
                        break;
                    }
                }else {

                    try {

                        Intent i = getApplicationContext().getPackageManager()
                                .getLaunchIntentForPackage(applications.get(position).packageName.toString());

                        startActivity(i);
                        searchBar.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The drawer closes after either kind of tap. This also ends assign mode.
                hideMenu();

            }
        });


    }




    /**
     * Saves the first app whose label is exactly "Phone" (case-sensitive) into slot one with the
     * bundled phone icon. If nothing matches, the slot and icon are left as they were.
     */
    private void defaultPackageOne(List<AppDetail> applications){
        for (int i = 0; i < applications.size(); i++){
            if (applications.get(i).appName.equals("Phone")){
                Settings.setTaskOne(applications.get(i).packageName.toString(),homeActivity);
                imageViewOne.setImageResource(R.drawable.phone);
                break;
            }
        }
    }
    /**
     * Same rule for slot two: the first app with the exact label "Contacts" gets the bundled mail
     * icon. No match changes nothing.
     */
    private void defaultPackageTwo(List<AppDetail> applications){
        for (int i = 0; i < applications.size(); i++){
            if (applications.get(i).appName.equals("Contacts")){
                Settings.setTaskTwo(applications.get(i).packageName.toString(),homeActivity);
                imageViewTwo.setImageResource(R.drawable.mail);
                break;
            }
        }
    }
    /**
     * Slot three takes the first app labelled "Browser" or "Internet" in any case, or with the one
     * fixed package name, and shows the bundled browser icon.
     */
    private void defaultPackageThree(List<AppDetail> applications){
        for (int i = 0; i < applications.size(); i++){
            if ((applications.get(i).appName.toString().equalsIgnoreCase("Browser") || applications.get(i).appName.toString().equalsIgnoreCase("Internet")) || applications.get(i).packageName.toString().equalsIgnoreCase("com.android.chrome")){
                imageViewThree.setImageResource(R.drawable.browser);
                Settings.setTaskThree((String) applications.get(i).packageName,homeActivity);
                break;
            }
        }
    }

    /**
     * Keeps apps whose label starts with the query, ignoring case, in the order of apps. For
     * example, "ca" keeps "Camera" and "Calculator" but not "My Camera". The grid then redraws
     * from the new list.
     */
    private void getFilteredList(String s){

        List<AppDetail> tempList = new ArrayList<>();
        applications = new ArrayList<>();

        for (int i = 0; i < apps.size(); i++){
            if (apps.get(i).appName.toString().toLowerCase().startsWith(s.toLowerCase())){

                tempList.add(apps.get(i));
            }
        }
        applications = tempList;
        adapter.notifyDataSetChanged();
        list.requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Edit mode is left before currentPage changes, so the page that is redrawn is the one
        // being left.
        if (HomeFragmentNew.isEditableMode){
            exitEditableMode();
        }

        currentPage = position;

        hideMenu();

        // The settings page, position 0, hides the page dots, the dock layer and the drawer
        // button. Every other page shows them.
        if (position == 0){
            defaultIndicator.setVisibility(View.INVISIBLE);
            bottom_layer.setVisibility(View.INVISIBLE);
            slide.setVisibility(View.INVISIBLE);
        }else{
            defaultIndicator.setVisibility(View.VISIBLE);
            bottom_layer.setVisibility(View.VISIBLE);
            slide.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Any change in scroll state, including the start of a drag, closes the drawer and ends
        // assign mode.
        hideMenu();

    }

    /**
     * The input type is TYPE_NULL while the keyboard is hidden; the field's own type is then
     * restored so that it can be typed into again.
     */
    protected void hideSoftKeyboard(EditText input) {
        int inputType = input.getInputType();
        input.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.setInputType(inputType);
    }


    /**
     * Position 0 is the settings page. Position n of 1 or more is HomeFragmentNew.create(n - 1).
     * FragmentPagerAdapter keeps fragments it has made and calls getItem only for a position that
     * has none.
     */
    public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {

            return  position == 0 ? new SettingsFragment() : HomeFragmentNew.create(position-1);

        }

        @Override
        public int getCount() {
            // One more page than there are page maps, for the settings page. For example, an
            // appsList of 5 maps gives 6 pages, and the last one is created with index 4.
            return HomeActivity.appsList.size()+1;
        }
    }

}
