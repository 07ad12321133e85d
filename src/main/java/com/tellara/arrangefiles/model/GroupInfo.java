package com.tellara.arrangefiles.model;

import java.util.List;

/**
 * One group of the roots drawer: its items are KpRootsFragment items.
 */
public class GroupInfo {
    public List itemList;
}
