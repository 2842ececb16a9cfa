// Stand-in for the maker's radio library: a country, by its code.
package com.radios.radiolib.objet;

public class Pays {
    public String CODE;

    public Pays(String code) {
        CODE = code;
    }
}
