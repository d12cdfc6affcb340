/*
 * Reads the installed version name and works out an age in years from a birth date string.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Utils {
    /**
     * The app's versionName.
     */
    fun getVersion(context: Context?): String {
        if (context == null) return ""
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * Whole years from a "yyyy-MM-dd" birthday to today; empty when there is no valid date.
     */
    fun getAge(birthday: String?): String {
        val date = try {
            // A null birthday returns "" from inside the try; text that can't be parsed gets null
            // from the catch and then returns "".
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday ?: return "")
        } catch (e: Exception) {
            null
        } ?: return ""
        val birth = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        // Takes off one year until this year's birthday has passed: with a year difference of 20,
        // a month difference of 0 and today's day 14 against a birth day of 15, the age is 19.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) age--
        return age.toString()
    }
}
