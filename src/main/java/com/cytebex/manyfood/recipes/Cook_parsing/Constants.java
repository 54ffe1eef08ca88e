package com.cytebex.manyfood.recipes.Cook_parsing;

import com.google.api.services.youtube.YouTube;

public class Constants {
    /** Set by the category and video screens. */
    public static boolean IS_INTERNET = false;
    /** Tests and RunApp point it at the stand-in. */
    public static String YOUTUBE_ROOT_URL = YouTube.DEFAULT_ROOT_URL;
    /** A placeholder: put your own key here. */
    public static final String YOUTUBE_API_KEY = "YOUR_API_KEY";
}
