// Stand-in for the maker's radio library: a podcast episode or a radio; here it carries a radio.
package com.radios.radiolib.objet;

public class EmissionOuRadio {
    private final UneRadio radio;

    public EmissionOuRadio(UneRadio radio) {
        this.radio = radio;
    }

    public UneRadio getRadio() {
        return radio;
    }
}
