// Stand-in for the maker's ad library: an item of a list that ads could be inserted into.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

public abstract class ObjRecyclerViewAbstract {
}
