/*
 * Lets the user scroll a gallery of bundled wallpapers, preview the selected one full size, set it
 * as the system wallpaper or copy it to the Downloads folder, and drives ad loading through
 * AdManager from settings kept in shared preferences. onCreate builds the resource id lists,
 * writes local defaults and per-launch counters, rolls a number from 1 to 100 against the ad
 * percentage, then reads the Firebase record at "VC" plus the going string to replace those
 * values. Later, thumbnail views count toward impression attempts, and selections start background
 * decodes. The two buttons lead to applyWallpaper or downloadWallpaper, each ending on the
 * nagarjun screen.
 */
package com.beldanix.wallpaper.pigeonwallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class current extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Filled by initLists; a gallery position indexes thumbnailIds for the strip and wallpaperIds
     * for the full image.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;

    private Gallery gallery;
    private ImageView wallpaperView;

    private Bitmap currentBitmap;
    /**
     * The decode task for the latest selection; null when none was started or after it finished
     * and cleared itself.
     */
    private WallpaperLoader loader;

    String fileName;
    /**
     * Set after an impression is recorded. It stops further impressions and new previews until
     * onResume clears it.
     */
    boolean blocked;
    /**
     * Thumbnail views since the last impression attempt, compared with preference "internal" in
     * ImageAdapter.getView.
     */
    int counter = 0;

    // Firebase database instance
    FirebaseDatabase database;

    // SharedPreferences obj to save and retrieve key value pairs
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AdConfig settings;

    String draft;

    // generating random number to check whether add should be displayed or not
    // this based on the ad display percentage in the configuration
    long randomRoll;

    boolean resumed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLists();
        setContentView(R.layout.clutter);

        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        gallery = findViewById(R.id.lens);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires only once the gallery settles,
        // so a fast scroll starts one decode rather than many.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.videogames).setOnClickListener(this);
        findViewById(R.id.neelanjan).setOnClickListener(this);

        wallpaperView = findViewById(R.id.chandelier);

        counter = 0;

        // get the shared preferences file named by R.string.going
        prefs = getSharedPreferences(getString(R.string.going), Context.MODE_PRIVATE);
        settings = new AdConfig();

        // Initializing below variables with some default value just in case if the app is unable to connect to firebase
        settings.pirmohammed = getString(R.string.japanese);
        settings.payment = getString(R.string.bands);
        // Long.parseLong throws NumberFormatException if one of these numeric resources is not a
        // plain integer, which ends onCreate.
        settings.versace = Long.parseLong(getString(R.string.corrected));
        settings.agile = Long.parseLong(getString(R.string.mpeg));
        settings.axial = Long.parseLong(getString(R.string.mainframe));
        settings.transcend = Long.parseLong(getString(R.string.call));
        settings.hazardous = Long.parseLong(getString(R.string.ankush));
        settings.projects = getString(R.string.arguably);
        settings.meaningful = getString(R.string.agneya);
        settings.terri = getString(R.string.arjit);
        settings.dependence = getString(R.string.samson);

        // lets store the initialized value into the SharedPreferences file
        editor = prefs.edit();
        // Incrementing the open count
        editor.putLong("vinci", prefs.getLong("vinci", 0) + 1);
        // Resetting the counters
        editor.putLong("ribs", 0);
        editor.putLong("synergy", 0);
        editor.putLong("shirts", 0);
        editor.putLong("sending", 0);
        editor.putLong("earthquake", 0);

        // storing the initialized value into the file
        editor.putString("yuvaraj", settings.pirmohammed);
        editor.putString("branson", settings.payment);
        editor.putLong("lancashire", settings.versace);
        editor.putLong("pentium", settings.agile);
        editor.putLong("internal", settings.axial);
        editor.putLong("appraisal", settings.transcend);
        editor.putLong("virtually", settings.hazardous);
        editor.putString("warrior", settings.projects);
        editor.putString("upload", settings.meaningful);
        editor.putString("alumni", settings.terri);
        editor.putString("offset", settings.dependence);
        AdManager.resetLoadAttempts();

        // Generating a random value to match with the configured percentage
        Random rand = new Random();
        // nextInt(100) gives 0 to 99, so the roll runs from 1 to 100. With versace 30, a roll of
        // 31 or more zeroes "pentium" and no ad loads this launch; a versace of 100 never disables
        // it.
        randomRoll = rand.nextInt(100) + 1;
        if (randomRoll > settings.versace) {
            editor.putLong("pentium", 0);
        }
        // Commit the changes
        editor.apply();

        // show the offer when the stored configuration allows it
        if ( (AdManager.adClicksToday(this) < 3) && (!prefs.getString("branson", null).equals("")) &&
                (prefs.getLong("pentium", 0) != 0 || prefs.getLong("synergy", 0) != 0) )
        {
            // apply() has already updated the in-memory preferences, so the reads above see the
            // values just written. Because "synergy" was reset to 0, only a nonzero "pentium" lets
            // the ad load here.
            AdManager.setADType(prefs.getString("yuvaraj", null));
            AdManager.loadAd(prefs.getString("branson", null), this);
        }
        // Any exception from the Play services check or the Firebase setup is caught and printed,
        // leaving the local defaults in place.
        try {
            if (isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                // A single read, not a live listener: later changes to the record reach the app
                // only on the next onCreate.
                database.getReference("VC" + getString(R.string.going)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e("ContentValues", "configuration is fetched");

                        // Maps the record's keys onto AdConfig's fields; a missing path gives
                        // null, which the else branch handles.
                        AdConfig post = dataSnapshot.getValue(AdConfig.class);
                        if (post != null) {
                            editor = prefs.edit();

                            editor.putLong("vinci", 1 + (prefs.getLong("openCount", 0)));
                            editor.putLong("ribs", 0);
                            editor.putLong("synergy", 0);
                            // Storing the fetched values in the local shared preferences
                            editor.putString("yuvaraj", post.pirmohammed);
                            // A record without a placement is stored as "", which shows no ad.
                            editor.putString("branson", post.payment == null ? "" : post.payment);
                            editor.putLong("lancashire", post.versace);
                            editor.putLong("pentium", post.agile);
                            editor.putLong("internal", post.axial);
                            editor.putLong("appraisal", post.transcend);
                            editor.putLong("virtually", post.hazardous);
                            editor.putString("warrior", post.projects);
                            editor.putString("upload", post.meaningful);
                            editor.putString("alumni", post.terri);
                            editor.putString("offset", post.dependence);

                            // randomRoll was generated before fetching the configuration.
                            // If it exceeds the fetched percentage, the ad is disabled
                            if (randomRoll > post.versace) {
                                editor.putLong("pentium", 0);
                                // "appraisal" is zeroed here along with "pentium", unlike in the
                                // local-defaults path.
                                editor.putLong("appraisal", 0);
                            }
                            editor.apply();
                            // Unlike onCreate and onResume, this check ignores "synergy", which
                            // was just set to 0.
                            if ((AdManager.adClicksToday(current.this) < 3) && (!prefs.getString("branson", null).equals("")) &&
                                    (prefs.getLong("pentium", 0) != 0)) {
                                AdManager.setADType(prefs.getString("yuvaraj", null));
                                AdManager.loadAd(prefs.getString("branson", null), current.this);
                            }

                        } else {
                            // No configuration stored yet: write the defaults
                            // Seeds the path with the local defaults so later launches find a
                            // record.
                            database.getReference("VC" + getString(R.string.going)).setValue(settings);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a failed read the preferences keep the local defaults written
                        // earlier.
                        Log.e("ContentValues", "Failed to read app title value.", databaseError.toException());
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
        }

    }

    private void applyWallpaper(int position) {

        // try-with-resources closes the raw stream whether setWallpaper succeeds or throws.
        try (InputStream inputStream =
                    getResources().openRawResource(wallpaperIds.get(position))) {
            // Replaces the system wallpaper with the resource's bytes. On IOException only a log
            // line is written; no result is set and no follow-up screen opens.
            setWallpaper(inputStream);
            setResult(RESULT_OK);
            onWallpaperSet();

        } catch (IOException e) {
            Log.e("glenn System", "assist to set wallpaper: " + e);
        }
    }

    /**
     * Tries to count one impression. It is skipped when "ribs" has reached the "pentium" limit
     * while "synergy" is 0, or when "shamshushamshad" (the rating) is 1 or more. It is also skipped
     * when isAdReady() is false, adClicksToday() is 3 or more, or blocked is set.
     */
    private void recordImpression() {
        // With "pentium" 2 and "synergy" 0, the first two successful calls raise "ribs" to 1 and
        // 2. After that, ribs >= pentium and every later call returns early. A "pentium" of 0, as
        // set by a high roll, blocks impressions from the start.
        if ( !(prefs.getLong("ribs", 0) >= prefs.getLong("pentium", 0) && prefs.getLong("synergy", 0) == 0) ) {
            if (!(prefs.getLong("shamshushamshad", 0) >= 1)) {
                if (!(!(AdManager.isAdReady()) || !(AdManager.adClicksToday(this) < 3) || blocked)) {
                    // The first comma-separated part of "offset" must parse as a long or
                    // NumberFormatException is thrown; for example, "5,10" passes 5.
                    AdManager.showAdAfterWait(Long.parseLong(prefs.getString("offset", "").split(",")[0]));
                    editor = prefs.edit();
                    editor.putLong("ribs", 1 + (prefs.getLong("ribs", 0)));
                    editor.putLong("purity", 1 + (prefs.getLong("adidas", 0)));
                    editor.apply();
                    // Also stops onItemSelected from starting previews until onResume runs.
                    blocked = true;
                }
            }
        }
    }

    private void loadDrawableIds(Resources res, String pkg,
                                 int wallpapersResId, int thumbnailsResId) {

        int resId;
        String[] names;

        // Names whose drawable is not found (id 0) are skipped, so each list may be shorter than
        // its string array.
        names = res.getStringArray(wallpapersResId);
        for (String name : names) {
            resId = res.getIdentifier(name, "drawable", pkg);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        names = res.getStringArray(thumbnailsResId);
        for (String name : names) {
            resId = res.getIdentifier(name, "drawable", pkg);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void initLists() {
        // The capacity is only a starting size; the lists grow as needed.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);

        Resources r = getResources();
        Application application = getApplication();
        String packageName = application.getPackageName();

        // Must run before the adapter is attached in onCreate, since getCount reads thumbnailIds.
        loadDrawableIds(r, packageName, R.array.sunny, R.array.subtitle);
    }

    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("trumpet", "Your wallpaper is set successfully.");
        // "shirts" is reset on each launch, while "bhagwant" is not reset anywhere in this
        // activity, so it counts across launches.
        editor.putLong("shirts", 1 + prefs.getLong("shirts", 0));
        editor.putLong("bhagwant", 1 + prefs.getLong("bhagwant", 0));
        editor.apply();
        startActivity(new Intent(this, nagarjun.class));
    }

    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        // With gamespot "X" and file name "sea", the message names Download/X_sea.jpg, the same
        // path downloadWallpaper builds.
        editor.putString("trumpet", "Your wallpaper is downloaded as Download/" + getString(R.string.gamespot) + "_" + fileName + ".jpg");
        editor.putLong("sending", 1 + prefs.getLong("sending", 0));
        editor.putLong("timers", 1 + prefs.getLong("timers", 0));
        editor.apply();
        startActivity(new Intent(this, nagarjun.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videogames:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.neelanjan:
                downloadWallpaper(gallery.getSelectedItemPosition());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.teardown();
        super.onDestroy();
        // A finished task needs no cancel. cancel(true) here is AsyncTask's own method, not the
        // custom cancel() that also stops BitmapFactory.
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancels the previous decode, so a quick run of selections leaves only the latest one to
        // update the preview.
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            loader.cancel();
        }
        // While blocked, selections leave the preview unchanged.
        if(!blocked) {
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Code written here will ensure that the ad will be displayed if not already.

        resumed = false;
        // Clearing blocked re-enables impressions and previews each time the activity comes back
        // to the front.
        blocked = false;

        if ((AdManager.adClicksToday(this) < 3) && (!prefs.getString("branson", null).equals("")) &&
                (prefs.getLong("pentium", 0) != 0 || prefs.getLong("synergy", 0) != 0) )
        {
            // Same condition as in onCreate, checked again on every resume so an ad is requested
            // again after returning.
            AdManager.setADType(prefs.getString("yuvaraj", null));
            AdManager.loadAd(prefs.getString("branson", null), this);
        }
    }

    // Hand the activity result over to the ad helper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdManager without calling super.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    private void downloadWallpaper(int position) {
        final InputStream in =
                getResources().openRawResource(wallpaperIds.get(position));
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // The file name comes from the same string array used to build wallpaperIds, at the same
        // position.
        fileName = getResources().getStringArray(R.array.sunny)[position];
        // An existing file at this path is overwritten, since copyStream opens it without append.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.gamespot) + "_" + fileName + ".jpg";
        File myFile = new File(path);
        // The stream copied to disk is looked up by name, separately from the one decoded above.
        InputStream inputStream = getResources().openRawResource(
                getResources().getIdentifier(fileName, "drawable", getPackageName()));
        try {
            in.close();
            copyStream(inputStream, myFile);
            // Reached only after the copy succeeded.
            onWallpaperDownloaded();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void copyStream(InputStream input, File file) throws IOException {
        // mkdirs creates the Download folder if it is missing; createNewFile returns false,
        // without error, when the file already exists.
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Both streams are closed, also when a read or write fails.
        try (input; OutputStream output = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        }
        // Runs only after both streams are closed, so the registered file is complete.
        addToMediaStore(file);
    }

    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        // Registers the file by its absolute path so gallery apps can list it; DATE_TAKEN is the
        // copy time in milliseconds.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    public static boolean ensureFolder(String directory) {
        File folder = new File(directory);
        // Returns true when the folder already exists or was just created; returns false, with a
        // log line, only when mkdirs fails.
        if (folder.exists() || folder.mkdirs()) {
            return true;
        } else {
            Log.e("kate :: ", "rowe creating Image folder");
            return false;
        }
    }

    /**
     * Decodes one full-size wallpaper off the main thread and shows it in wallpaperView when done.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        current activity;

        WallpaperLoader(current activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_8888 keeps full colour; dithering is enabled on the drawable after display
            // instead.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancel() {
            // requestCancelDecode asks BitmapFactory to stop a decode in progress and sets
            // options.mCancel, which onPostExecute checks.
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips decoding.
            if (isCancelled()) return null;

            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            if (!isCancelled() && !options.mCancel) {
                // Recycles the previous preview's bitmap before the new one replaces it, freeing
                // its memory.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }

                activity.wallpaperView.setImageBitmap(b);
                setCurrentBitmap(activity, b);
                Drawable drawable = activity.wallpaperView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                activity.wallpaperView.postInvalidate();

                // Clears the loader so onItemSelected and onDestroy see no running task.
                setLoader(activity, null);
            } else {
                // A decode that finished after cancellation is discarded and its memory freed.
                b.recycle();
            }
        }
    }

    static void setCurrentBitmap(current activity, Bitmap b) {
        activity.currentBitmap = b;
    }

    static void setLoader(current activity, WallpaperLoader loader) {
        activity.loader = loader;
    }


    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        current activity;

        ImageAdapter(current activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            // The gallery's length follows thumbnailIds, so wallpaperIds must match it in order
            // for positions to line up.
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // counter is the outer activity's field, the same one activity.counter reads, since
            // the adapter is built with this activity. With "internal" 5, every fifth call tries
            // an impression. With 0, no call matches, as counter is already 1 or more.
            counter++;
            if (activity.counter == prefs.getLong("internal", 0)) {
                activity.recordImpression();
                activity.counter = 0;
            }

            ImageView image;

            // Reuses a recycled view when the gallery passes one and inflates the cecil layout
            // only otherwise.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.cecil, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbnailResId = activity.thumbnailIds.get(position);
            image.setImageResource(thumbnailResId);
            Drawable thumbnailDrawable = image.getDrawable();
            // getDrawable is null when the resource could not be decoded, and then only a log line
            // is written.
            if (thumbnailDrawable != null) {
                thumbnailDrawable.setDither(true);
            } else {
                Log.e("glenn System",
                        String.format("issuance decoding thumbnail resId=%d for wallpaper #%d",
                                thumbnailResId, position));
            }

            return image;
        }
    }

    public boolean isPlayServicesAvailable(Context ctx) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(ctx);
        // Only SUCCESS counts; any other status skips the Firebase read in onCreate.
        return status == ConnectionResult.SUCCESS;
    }
}
