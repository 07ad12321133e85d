/*
 * A dialog fragment that takes a document list and a move flag from its arguments, starts with the
 * first document's parent folder as target, and lets the user browse to another folder through
 * nested AlertDialogs. The transfer runs on a plain thread over all documents with Commons IO,
 * keeping only whether any failed; the result is posted to the main thread, which shows a toast,
 * asks a KpDocumentsActivity host to reload its current directory and dismisses.
 */
package com.tellara.arrangefiles.fragment_kp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.databinding.FragmentMoveKpBinding;
import com.tellara.arrangefiles.model.DocumentInfo;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Copy or move bar: shows the target folder, lets the user pick another one (tap the path), then
 * copies or moves the documents into it (button1) or gives up (button2).
 */
public class KpMoveFragment extends DialogFragment {
    private static final String TAG_MOVE = "move";
    private static final String EXTRA_DOCS = "docs";
    private static final String EXTRA_MOVE = "move";

    /**
     * docskp and movekp come from the arguments in onCreate; targetkp is derived again there each
     * time the fragment is created.
     */
    private ArrayList<DocumentInfo> docskp;
    private boolean movekp;
    private File targetkp;
    private FragmentMoveKpBinding bindingkp;

    /**
     * The list goes into the arguments as parcelables, so it can be read back in onCreate after
     * the fragment is recreated.
     */
    public static void show(FragmentManager fm, ArrayList<DocumentInfo> docs, boolean move) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_DOCS, docs);
        args.putBoolean(EXTRA_MOVE, move);
        final KpMoveFragment fragment = new KpMoveFragment();
        fragment.setArguments(args);
        fragment.show(fm, TAG_MOVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        docskp = requireArguments().getParcelableArrayList(EXTRA_DOCS);
        movekp = requireArguments().getBoolean(EXTRA_MOVE);
        // The folder of the first document is offered first; the user picks another one.
        targetkp = Environment.getExternalStorageDirectory();
        // Falls back to the external storage root when the list is empty, the first path is null
        // or it has no parent; e.g. /sdcard/Download/a.txt gives /sdcard/Download.
        if (!docskp.isEmpty() && docskp.get(0).pathkp != null && new File(docskp.get(0).pathkp).getParentFile() != null) {
            targetkp = new File(docskp.get(0).pathkp).getParentFile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindingkp = FragmentMoveKpBinding.inflate(inflater, container, false);
        // Joins the action label and the count, e.g. three documents to move give the move label
        // followed by " (3)".
        bindingkp.title.setText(getString(movekp ? R.string.menu_move : R.string.menu_copy) + " (" + docskp.size() + ")");
        // The spinner stays hidden until transferkp shows it.
        bindingkp.progress.setVisibility(View.GONE);
        // Runs after bindingkp is set, since showTargetkp does nothing while the binding is null.
        showTargetkp();
        bindingkp.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing starts from the current target each time.
                pickFolderkp(targetkp);
            }
        });
        bindingkp.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferkp();
            }
        });
        bindingkp.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets the tap dismiss even after the state has been saved.
                dismissAllowingStateLoss();
            }
        });
        return bindingkp.getRoot();
    }

    public File getTargetkp() {
        return targetkp;
    }

    /**
     * Updates the label at once when the view exists; otherwise onCreateView shows the new target
     * later.
     */
    public void setTargetkp(File target) {
        targetkp = target;
        showTargetkp();
    }

    private void showTargetkp() {
        if (bindingkp != null) bindingkp.text1.setText(targetkp.getAbsolutePath());
    }

    /**
     * Lists the parent and the sub-folders of a folder; picking one browses into it, the positive
     * button takes the shown folder as the target.
     */
    private void pickFolderkp(final File folder) {
        // entries and names are filled in step, so a tapped index in the name list picks the same
        // index in the folder list.
        final ArrayList<File> entries = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        // The file system root has no parent, so it gets no ".." entry; e.g. browsing / lists only
        // its sub-folders.
        if (folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            names.add("..");
        }
        // listFiles gives null when the folder cannot be listed, which then shows only "..".
        File[] children = folder.listFiles();
        if (children != null) {
            // File compares whole paths, and all children share one parent, so this is name order;
            // uppercase sorts first, so Music comes before docs.
            Arrays.sort(children);
            for (File child : children) {
                // Plain files are left out, since only a folder can be a target.
                if (child.isDirectory()) {
                    entries.add(child);
                    names.add(child.getName());
                }
            }
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a list item closes this dialog and opens a new one for the
                        // chosen folder, so one is on screen at a time.
                        pickFolderkp(entries.get(which));
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK takes the folder this dialog was opened for.
                        setTargetkp(folder);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Copies (or moves) every document that has a file path into the target folder off the main
     * thread, then tells the user, draws the listing shown again and closes.
     */
    private void transferkp() {
        // Button1 is disabled so a second tap cannot start a second run; button2 stays active
        // during the transfer.
        bindingkp.progress.setVisibility(View.VISIBLE);
        bindingkp.button1.setEnabled(false);
        // Copied into finals so the worker uses the values as they were at the tap, even if the
        // target changes while it runs.
        final File target = targetkp;
        final boolean move = movekp;
        final ArrayList<DocumentInfo> docs = docskp;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                for (DocumentInfo doc : docs) {
                    try {
                        // A null pathkp makes new File throw NullPointerException, which the catch
                        // below counts as a failure.
                        File source = new File(doc.pathkp);
                        if (move) {
                            // With true the target folder is created if missing; a file or folder
                            // ends up inside target under its own name.
                            FileUtils.moveToDirectory(source, target, true);
                        } else if (source.isDirectory()) {
                            // Copies the whole tree into a new folder of the same name under
                            // target.
                            FileUtils.copyDirectoryToDirectory(source, target);
                        } else {
                            FileUtils.copyFileToDirectory(source, target);
                        }
                    } catch (Exception e) {
                        // A failure does not stop the loop; later documents are still tried and
                        // one flag records that something went wrong.
                        failed = true;
                    }
                }
                // Copied to a final because the posted Runnable can only capture effectively final
                // locals.
                final boolean hadTrouble = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have lost its activity while the thread ran, so the
                        // toast and refresh are skipped without one.
                        if (getActivity() != null) {
                            // One failure anywhere shows the error message, even if the other
                            // documents went through.
                            Toast.makeText(getActivity(), hadTrouble ? R.string.move_error
                                    : (move ? R.string.move_done : R.string.copy_done), Toast.LENGTH_SHORT).show();
                            // Only a KpDocumentsActivity host is asked to reload, passing
                            // KpNewBookmarkFragment.ANIM_NONEkp.
                            if (getActivity() instanceof KpDocumentsActivity) ((KpDocumentsActivity) getActivity()).onCurrentDirectoryChanged(KpNewBookmarkFragment.ANIM_NONEkp);
                        }
                        // isAdded guards the dismiss when the user already closed the dialog with
                        // button2.
                        if (isAdded()) dismissAllowingStateLoss();
                    }
                });
            }
        }).start();
    }
}
