package com.wellevia.onegameguard;

/**
 * Where the game is published; decides the data reporting access type.
 */
public enum SDKTYPE {
    /**
     * The constant names are what InitConfig's JSON stores; renaming one breaks stored configs.
     */
    MAIN_LAND,
    OVERSEA
}
