// Stand-in for the DU ad SDK ad record: ad id, placement (sid), package name and ad type.
package com.duapps.ad.entity;

public class AdData {
    public long id;
    public int sid;
    public String packageName;
    public int type;
}
