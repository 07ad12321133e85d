package com.tellara.arrangefiles;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.RemoteException;

import androidx.appcompat.view.ActionMode;

import com.tellara.arrangefiles.adapter_kp.KpRootsExpandableAdapter;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicatesData;
import com.tellara.arrangefiles.cleanup_kp.model.JunkListWrapper;
import com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp.KpSocialmediaModule;
import com.tellara.arrangefiles.database.models.CustomTagModel;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: holds the process-wide state the screens share and the injection component.
 */
public class KpDocumentsApplication extends Application {

    private static KpDocumentsApplication sInstancekp;
    private KpInjectionComponent componentkp;
    private KpRootsCache mRootskp;

    /** Multi-select on the list screens (recycle bin, bookmarks, custom tags). */
    public static boolean isMultiSelectEnabledkp = false;
    /** The file-manager screen while it exists (set and cleared by KpDocumentsActivity). */
    public static KpDocumentsActivity mDocumentsActivitykp;
    /** The home dashboard while it is shown (set by KpHomeFragment), refreshed after file changes. */
    public static KpHomeFragment mHomeFragmentkp;
    /** The drawer's roots adapter, which the home screen searches for a root. */
    public static KpRootsExpandableAdapter mRootsExpandableAdapterkp;
    /** The app whose cache the clear-cache screen shows and clears. */
    public static ApplicationInfo applicationInfoWhatsAppkp;
    /** The custom tag picked on the custom-tags list. */
    public static CustomTagModel mCustomTagModel;
    /** The action mode of the custom-tags list while it is in selection. */
    public static ActionMode globalActionMode;

    /** The junk scan's result, by group name, for the junk delete screen. */
    public HashMap<String, ArrayList<JunkListWrapper>> listDataChildkp;
    /** The groups of the last duplicate scan. */
    public KpDuplicatesData duplicatesDatakp;
    /** Set by the package receiver while an app is being replaced (added + update). */
    public boolean isPackageAddedkp;
    public boolean isUpdatekp;
    /** The media lists of the space manager and the social cleaner; the grid screen shows currentListkp. */
    public KpSocialmediaModule spaceManagerModulekp = new KpSocialmediaModule();

    public static KpDocumentsApplication getInstance() {
        return sInstancekp;
    }

    /**
     * The component that the Hilt_ bases cast to their entry point.
     */
    public static Object componentkp(Context context) {
        return ((KpDocumentsApplication) context.getApplicationContext()).componentkp;
    }

    /** The roots of the app's providers, read once on first use. */
    public static KpRootsCache getRootsCache(Context context) {
        KpDocumentsApplication app = (KpDocumentsApplication) context.getApplicationContext();
        if (app.mRootskp == null) {
            app.mRootskp = new KpRootsCache(app);
        }
        return app.mRootskp;
    }

    public static ContentProviderClient acquireUnstableProviderOrThrow(ContentResolver resolver, String authority)
            throws RemoteException {
        final ContentProviderClient client = resolver.acquireUnstableContentProviderClient(authority);
        if (client == null) {
            throw new RemoteException("Failed to acquire provider for " + authority);
        }
        return client;
    }

    /** Analytics event; no analytics service is linked, so nothing is sent. */
    public void trackEventgogl(String category, String action, String label) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstancekp = this;
        componentkp = new KpInjectionComponent(this);
    }
}
