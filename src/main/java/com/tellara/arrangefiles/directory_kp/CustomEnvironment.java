/*
 * Declares what the directory adapter asks of its host screen: display state, the current root and
 * document, mime filtering, a hook run after every cursor swap to refresh the empty view, and the
 * shared selection and icon helpers.
 */
package com.tellara.arrangefiles.directory_kp;

import android.content.Context;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.RootInfo;

/**
 * What a directory list adapter needs to know about the screen that shows it.
 */
public interface CustomEnvironment {
    Context getContext();

    KpBaseActivity.Statekp getDisplayState();

    boolean isApp();

    RootInfo getRoot();

    DocumentInfo getDocumentInfo();

    int getType();

    boolean isDocumentEnabled(String mimeType, int flags);

    boolean hideGridTiles();

    void setEmptyState();

    KpMultiChoiceHelper getMultiChoiceHelper();

    KpIconHelper getIconHelper();
}
