/*
 * Wraps one private SharedPreferences file with typed save, read and remove helpers. Each write
 * opens an editor and calls apply(), which updates memory at once and writes to disk in the
 * background, so a read right after a save sees the new value. Reads fall back to fixed defaults
 * when a key is absent.
 */
package com.tellara.arrangefiles.leopard_kp.utils_kp

import android.content.Context
import android.content.SharedPreferences

class KpMyPreferenceManager(var mContext: Context) {

    private val sharedPreferenceFileNamekp = "shared_preferences"
    /**
     * Every instance opens the same named file, so values written through one instance are read by
     * any other.
     */
    private val sharedPreferenceskp: SharedPreferences = mContext.getSharedPreferences(sharedPreferenceFileNamekp, Context.MODE_PRIVATE)

     fun savekp(keykp: String, valuekp:  String?) {
        sharedPreferenceskp.edit().apply {
            // Null is stored as an empty string, so getString cannot tell a saved null from a
            // missing key.
            putString(keykp, valuekp ?: "")
            apply()
        }
    }
     fun savekp(keykp: String, valuekp: Int) {
        sharedPreferenceskp.edit().apply {
            putInt(keykp, valuekp)
            apply()
        }
    }
    fun savekp(keykp: String, valuekp: Boolean) {
        sharedPreferenceskp.edit().apply {
            putBoolean(keykp, valuekp)
            apply()
        }
    }
    fun savekp(keykp: String, valuekp: Float) {
        sharedPreferenceskp.edit().apply {
            putFloat(keykp, valuekp)
            apply()
        }
    }
    fun savekp(keykp: String, valuekp: Long) {
        sharedPreferenceskp.edit().apply {
            putLong(keykp, valuekp)
            apply()
        }
    }
    fun getString(keykp: String): String {
        val value = sharedPreferenceskp.getString(keykp, "")
        // The default is non-null, so this never yields null, but a key that holds another type
        // throws ClassCastException.
        return value!!
    }
    /**
     * A stored -1 reads the same as a missing key when the default is used.
     */
    fun getInt(keykp: String, defaultValuekp: Int = -1): Int {
        return sharedPreferenceskp.getInt(keykp, defaultValuekp)
    }
    fun getLong(keykp: String): Long {
        return sharedPreferenceskp.getLong(keykp, 0L)
    }
    fun getFloat(keykp: String): Float {
        return sharedPreferenceskp.getFloat(keykp, 0.0f)
    }


    fun getBoolean(keykp: String, defaultValuekp: Boolean = false): Boolean {
        return sharedPreferenceskp.getBoolean(keykp, defaultValuekp)
    }
    
    fun clearAllPreferences() {
        sharedPreferenceskp.edit().apply {
            clear()
            apply()
        }
    }

    fun clearPreference(key: String) {
        sharedPreferenceskp.edit().apply {
            remove(key)
            apply()
        }
    }


    /** Ad unit ids, kept in this preference file; a missing one reads as an empty string. */
    fun fId(): String = getString("fId")

    fun nadId(): String = getString("nadId")

    fun openId(): String = getString("openId")

    fun getGBannerIDkp(): String = getString("gBannerId")
}
