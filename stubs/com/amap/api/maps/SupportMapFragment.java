// Stand-in for the Amap map SDK: the map fragment, here a plain support Fragment.
package com.amap.api.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
