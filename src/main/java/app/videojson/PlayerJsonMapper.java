/*
 * Converts player data to and from org.json objects. The put methods build a child object, nest it
 * under one key of the caller's JSONObject and return that same JSONObject. The parse methods read
 * one child object back into a newly built status or info object. Every method catches exceptions
 * from its JSON work and returns null, so a null argument, a null nested value or a badly typed
 * field all surface as a null result rather than a thrown error.
 */
package app.videojson;

import android.util.Log;

import org.json.JSONObject;

import playerstatus.AdStatus;
import playerstatus.CastStatus;
import playerstatus.PlayerState;
import playerstatus.VideoStatus;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.core.VideoInfo;

public class PlayerJsonMapper {
    public static final String TAG = "a";

    public static JSONObject putVideoInfo(JSONObject obj,
            VideoInfo vInfo) {
        // The child is filled first and attached to obj only as the last step, so a failure part
        // way through leaves obj without a "vinfo" entry.
        JSONObject vinfoObj = new JSONObject();

        try {
            vinfoObj.put( "id" , vInfo.d()  );
            vinfoObj.put( "url" , vInfo.g().getVideoURL()  );
            vinfoObj.put( "islive", vInfo.k() );
            obj.put( "vinfo" , vinfoObj );
        } catch (Exception e) {
            // Any failure, including a null obj or vInfo, returns null, so callers must check the
            // result rather than assume obj was updated.
            return null;
        }
        return obj;
    }

    public static JSONObject putVideoExtInfo(JSONObject obj,
            VideoInfo vinfoext) {
        JSONObject vinfoextObj = new JSONObject();

        try {
            vinfoextObj.put( "title" , vinfoext.i() );
            vinfoextObj.put( "desc" , vinfoext.f().getDescription()  );
            vinfoextObj.put( "imgurl", vinfoext.e() );
            vinfoextObj.put( "cuepoints" , vinfoext.c() );
            VideoStreamInfo vsi = vinfoext.g();
            // The stream block is optional: when g() yields null, the four protocol and DRM keys
            // are left out, but title, desc, imgurl and cuepoints are still written.
            if (vsi != null) {
                // The getValue() result is stored; a null from getScreenProtocol() or getDRM()
                // throws, and the whole method returns null.
                vinfoextObj.put( "protocoltype" , vsi.getScreenProtocol().getValue() );
                vinfoextObj.put( "drmtype" , vsi.getDRM().getValue() );
                vinfoextObj.put( "drmlicenseurl" , vsi.getDrmLicenseURL() );
                vinfoextObj.put( "drmcustomdata" , vsi.getDrmCustomData() );
            }
            obj.put( "vinfoext" , vinfoextObj );
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    public static JSONObject putVideoStatus(JSONObject obj,
            VideoStatus vStatus) {
        JSONObject videoStatus = new JSONObject();

        try {
            videoStatus.put( "id" , vStatus.id );
            // A null state throws here, so a status with no state cannot be serialized and the
            // method returns null.
            videoStatus.put( "st" , vStatus.state.toString()  );
            videoStatus.put( "du" , vStatus.duration );
            videoStatus.put( "po" , vStatus.position );
            // The vol and caps keys are written, but parseVideoStatus never reads them, so a round
            // trip through this class loses them.
            videoStatus.put( "vol" , vStatus.volume );
            videoStatus.put( "caps" , vStatus.capabilities );
            obj.put( "vstatus" , videoStatus );
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    public static JSONObject putAdStatus(JSONObject obj,
                                         AdStatus adStatus) {
        JSONObject status = new JSONObject();

        try {
            status.put( "id" , adStatus.id );
            // The same null-state rule as in putVideoStatus applies to ad statuses.
            status.put( "st" , adStatus.state.toString() );
            status.put( "du" , adStatus.duration );
            status.put( "po" , adStatus.position );
            status.put( "qu" , adStatus.quartile );
            obj.put( "adstatus" , status );
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    public static VideoStatus parseVideoStatus(JSONObject cObj) {
        // With no "vstatus" key, this returns a default VideoStatus, and it returns null only when
        // parsing fails, so an absent block looks the same as an empty one.
        VideoStatus vstatus = new VideoStatus();

        try {
            if (cObj.has("vstatus")) {
                JSONObject statusObj = cObj.getJSONObject("vstatus");
                if (statusObj.has("id")) {
                    vstatus.id = statusObj.getString("id");
                }
                if (statusObj.has("du")) {
                    // A non-numeric value makes getInt throw, which discards every field already
                    // read and yields null.
                    vstatus.duration = statusObj.getInt("du");
                }
                if (statusObj.has("po")) {
                    vstatus.position = statusObj.getInt("po");
                }
                if (statusObj.has("st")) {
                    // The text is upper-cased before lookup, so "paused" is looked up as "PAUSED";
                    // a name with no matching PlayerState constant makes valueOf throw, and the
                    // result is null.
                    vstatus.state = PlayerState.valueOf(statusObj.getString("st").toUpperCase());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return vstatus;
    }

    public static VideoInfo parseVideoInfo(JSONObject cObj) {
        VideoInfo vInfo = new VideoInfo();

        try {
            if (cObj.has("vinfo")) {
                JSONObject infoObj = cObj.getJSONObject("vinfo");
                if (infoObj.has("id") ) {
                    vInfo.a(infoObj.getString("id")  );
                }
                if (infoObj.has("url") ) {
                    // The URL is written into the object that g() returns rather than replacing
                    // that object; if g() yields null, the call throws and the method returns
                    // null.
                    vInfo.g().setVideoURL(infoObj.getString("url"));
                }
                if (infoObj.has("islive")) {
                    vInfo.a(infoObj.getBoolean("islive"));
                }
            }
        } catch (Exception e) {
            return null;
        }
        // This log line runs only on success, because the catch path returns before reaching it.
        Log.i(TAG,vInfo.toString());
        return vInfo;
    }

    public static AdStatus parseAdStatus(JSONObject cobj) {
        AdStatus adStatus = new AdStatus();

        try {
            if (cobj.has("adstatus")) {
                JSONObject iobj = cobj.getJSONObject("adstatus");
                if (iobj.has("id")) {
                    adStatus.id = iobj.getString("id");
                }
                if (iobj.has("du")) {
                    adStatus.duration = iobj.getInt("du");
                }
                if (iobj.has("po")) {
                    adStatus.position = iobj.getInt("po");
                }
                if (iobj.has("qu")) {
                    adStatus.quartile = iobj.getInt("qu");
                }
                // The two companion keys are read here, but putAdStatus never writes them, so a
                // round trip through this class leaves them unset.
                if (iobj.has("ad_companion_image_url")) {
                    adStatus.companionImageUrl = iobj.getString("ad_companion_image_url");
                }
                if (iobj.has("ad_companion_click_url")) {
                    adStatus.companionClickUrl = iobj.getString("ad_companion_click_url");
                }
                if (iobj.has("st")) {
                    adStatus.state = PlayerState.valueOf(iobj.getString("st").toUpperCase());
                }
                Log.v(TAG,"AdStatus = " + adStatus.toString());
            }
        } catch (Exception e) {
            return null;
        }
        return adStatus;
    }

    public static CastStatus parseCastStatus(JSONObject cObj) {
        CastStatus castStatus = new CastStatus();
        try {
            if (cObj.has("cstatus")) {
                JSONObject statusObj = cObj.getJSONObject("cstatus");
                // Unlike the other parsers, id is read without a has() check, so a "cstatus"
                // object that lacks "id" yields null rather than a default CastStatus.
                castStatus.id = statusObj.getString("id");
            }
        } catch (Exception e) {
            return null;
        }
        Log.i(TAG, castStatus.toString());
        return castStatus;
    }
}
