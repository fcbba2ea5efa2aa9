/*
 * Shared helpers: the note ids ticked for batch delete, and mapping a language label to its index
 * in the app's language arrays.
 */
package com.example.shixun1.Utils;

import com.example.shixun1.R;
import com.example.shixun1.ShixunApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Handle_Data {
    /**
     * Ids of the notes ticked for batch delete, shared by the note list and the Note screen.
     */
    public static List<Long> idlist = new ArrayList<>();

    /**
     * The position of a language label in the language list; an unknown or null label gives the
     * first language.
     */
    public int languagePosition(String label) {
        String[] languages = ShixunApplication.getContext().getResources().getStringArray(R.array.language);
        // The index also picks from language_code in translate_before, so that array and language
        // must keep the same order.
        return Math.max(Arrays.asList(languages).indexOf(label), 0);
    }
}
