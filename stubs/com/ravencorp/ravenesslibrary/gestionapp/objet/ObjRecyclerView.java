// Stand-in for the maker's ad library: an ad item of a list; none is ever made here.
package com.ravencorp.ravenesslibrary.gestionapp.objet;

public class ObjRecyclerView extends ObjRecyclerViewAbstract {
}
