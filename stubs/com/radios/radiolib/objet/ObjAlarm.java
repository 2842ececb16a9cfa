// Stand-in for the maker's radio library: the saved alarm (time and whether it is on).
package com.radios.radiolib.objet;

public class ObjAlarm {
    public int HEURE = 7;
    public int MINUTE = 0;
    public boolean ACTIF = false;
}
