/*
 * Lets the user choose installed apps to add to a saved game list. makelistOfNameskp turns each
 * package in KpGlobalData.nongameAppskp into a "label@package" string and skips packages the
 * PackageManager cannot resolve. The list is sorted by label ignoring case and shown through
 * CacheListAdapter. The add and remove buttons on each row stage or unstage that entry in
 * temp_arraylistkp, and checklistkp records each row's button state so that recycled rows redraw
 * correctly. The OK button appends every staged package, as "package@GAME", to the serialized list
 * in the private file games.txt and then closes the screen. With nothing staged it shows a toast
 * and stays open.
 */
package com.tellara.arrangefiles.cleanup_kp.gamebooster_moduel_kp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNonScrollListView;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class KpAppListActivityGame extends KpBaseActivity {
    /**
     * One flag per row index, where true means the add button is shown (not yet staged). It is
     * filled with true for each entry of nongameAppskp before gamesListkp is built.
     */
    ArrayList<Boolean> checklistkp;
    Context contextkp;
    ArrayList<String> gamesListkp;
    KpNonScrollListView listViewkp;
    TextView tvEmptykp;
    /**
     * Holds staged entries in the same "label@package" form as gamesListkp; nothing is written to
     * disk until OK is tapped.
     */
    ArrayList<String> temp_arraylistkp = new ArrayList<>();


    /**
     * Orders labels without regard to case, for example "zebra", "Apple", "banana" sort to
     * "Apple", "banana", "zebra".
     */
    class IgnoreCaseComparator implements Comparator<String> {
        IgnoreCaseComparator() {
        }

        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareToIgnoreCase(rhs);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applistgamebooster_kp);
        contextkp = this;
        Toolbar toolbarkp = this.findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        this.listViewkp = (KpNonScrollListView) findViewById(R.id.listcachedeltekp);
        this.tvEmptykp = (TextView) findViewById(R.id.emptytvkp);
        this.listViewkp.setPadding(0, 0, 0, KpUtil.actionbarsize(this.contextkp) * 3);
        this.checklistkp = new ArrayList<>();
        for (int i = 0; i < KpGlobalData.nongameAppskp.size(); i++) {
            this.checklistkp.add(Boolean.valueOf(true));
        }
        // Must run before the sort, because it creates gamesListkp.
        makelistOfNameskp();
        Collections.sort(this.gamesListkp, new IgnoreCaseComparator());
        for (int i = 0; i < this.gamesListkp.size(); i++) {
        }
        // With no resolvable apps the empty text is shown and the OK button hidden, so no save can
        // be attempted.
        if (this.gamesListkp.size() == 0) {
            this.tvEmptykp.setVisibility(View.VISIBLE);
            this.findViewById(R.id.iv_okkp).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.iv_okkp).setVisibility(View.VISIBLE);
        }
        this.findViewById(R.id.iv_okkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (temp_arraylistkp.size() > 0) {
                    for (int i = 0; i < temp_arraylistkp.size(); i++) {
                        addGameToListkp((temp_arraylistkp.get(i).split("@")[1]) + "@GAME");

                    }
                    finish();
                } else {
                    Toast.makeText(contextkp, "Please add game(s) to boost", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The adapter shares gamesListkp itself, so a row's position indexes both this list and
        // checklistkp.
        CacheListAdapter cacheListAdapter = new CacheListAdapter(this, R.layout.junklistitemlayout_kp, this.gamesListkp);
        this.listViewkp.setAdapter(cacheListAdapter);
    }


    /**
     * Read-modify-write of games.txt: the stored list is read, pkg is appended with no duplicate
     * check, and the whole list is written back. Because the write sits in the same outer try, a
     * missing or unreadable file makes the method skip the write, and nothing is saved.
     */
    private void addGameToListkp(String pkg) {
        try {
            ArrayList<String> list = new ArrayList<>();
            try (FileInputStream fis = openFileInput("games.txt");
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                ArrayList list1 = (ArrayList) ois.readObject();
                list.addAll(list1);
                list.add(pkg);
            }
            try (FileOutputStream fos = openFileOutput("games.txt", Context.MODE_PRIVATE);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * Non-static inner class, so its click handlers can update the activity's checklistkp and
 * temp_arraylistkp directly.
 */
public class CacheListAdapter extends ArrayAdapter<String> {
    private final Context contextkp;
    private final ArrayList<String> datakp;
    private LayoutInflater inflaterkp;
    PackageManager packageManagerkp;

    public CacheListAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.contextkp = context;
        this.inflaterkp = (LayoutInflater) context.getSystemService("layout_inflater");
        this.datakp = objects;
        this.packageManagerkp = KpAppListActivityGame.this.getPackageManager();
    }


    class ViewHolder {
        ImageButton btnadd;
        ImageButton btndel;
        int id;
        ImageView imageview;
        TextView textName;

        ViewHolder() {
        }
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holderkp;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses its
        // holder. Either way, the listeners below are set again on each bind, so they capture the
        // current position.
        if (convertView == null) {
            holderkp = new ViewHolder();
            convertView = this.inflaterkp.inflate(R.layout.allapp_gamelist_kp, null);
            holderkp.imageview = convertView.findViewById(R.id.junklistitemimagekp);
            holderkp.textName = convertView.findViewById(R.id.junklistitemappkp);
            holderkp.btnadd = convertView.findViewById(R.id.btnaddkp);
            holderkp.btndel = convertView.findViewById(R.id.btnremovekp);
            convertView.setTag(holderkp);
        } else {
            holderkp = (ViewHolder) convertView.getTag();
        }
        // Shows only the label, the text before the first '@'.
        holderkp.textName.setText("" + this.datakp.get(position).split("@")[0]);
        holderkp.btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderkp.btnadd.setVisibility(View.INVISIBLE);
                holderkp.btndel.setVisibility(View.VISIBLE);

                // Marks this row as staged so that the add button stays hidden when the row is
                // rebound.
                checklistkp.set(position, false);
                temp_arraylistkp.add(datakp.get(position));


            }
        });

        holderkp.btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderkp.btnadd.setVisibility(View.VISIBLE);
                holderkp.btndel.setVisibility(View.INVISIBLE);

                checklistkp.set(position, true);

                if (temp_arraylistkp.size() > 0) {
                    for (int i = 0; i < temp_arraylistkp.size(); i++) {
                        // Matches ignoring case against the full "label@package" entry, so the
                        // staged copy added for this row is the one found.
                        if (temp_arraylistkp.get(i).equalsIgnoreCase(datakp.get(position))) {
                            temp_arraylistkp.remove(i);
                        }
                    }

                }

            }
        });


        // The part after the first '@' is the package name, used to load the row icon. If the
        // package is no longer installed, the exception is printed and the image view keeps its
        // current drawable.
        String packageName = this.datakp.get(position).split("@")[1];
        if (packageName != null) {
            try {
                holderkp.imageview.setImageDrawable(this.contextkp.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Restores the add button from checklistkp, because a recycled row may still show the
        // visibility left by another position.
        if (checklistkp.get(position)) {
            holderkp.btnadd.setVisibility(View.VISIBLE);
        } else {
            holderkp.btnadd.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}

    private void makelistOfNameskp() {
        this.gamesListkp = new ArrayList<>();
        PackageManager p = getPackageManager();
        for (int i = 0; i < KpGlobalData.nongameAppskp.size(); i++) {
            try {
                ApplicationInfo ai = p.getApplicationInfo("" + KpGlobalData.nongameAppskp.get(i), 0);
                String app_name = p.getApplicationLabel(ai) + "";
                this.gamesListkp.add(app_name + "@" + KpGlobalData.nongameAppskp.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads games.txt, drops every entry that starts with pkg (which covers stored "pkg@GAME"
     * entries) and then any exact match, and writes the list back. An exception at any step is
     * printed, and the rest of the steps, including the write, are skipped.
     */
    private void removeGameFromList(String pkg) {
        try {
            ArrayList<String> list = new ArrayList<>();
            FileInputStream fis = openFileInput("games.txt");
            ObjectInputStream ois = new ObjectInputStream(fis);
            ArrayList list1 = (ArrayList) ois.readObject();
            list.addAll(list1);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).startsWith("" + pkg)) {
                    list.remove(i);
                }
            }
            list.remove(pkg);
            ois.close();
            fis.close();
            FileOutputStream fos = openFileOutput("games.txt", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow closes this screen without saving the staged selections; other items
     * go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
