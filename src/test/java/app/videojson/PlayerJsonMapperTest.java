/*
 * Checks that PlayerJsonMapper writes a video's fields under the "vinfo" and "vinfoext" keys, and
 * reads player status back. An unrecognised state gives null.
 */
package app.videojson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playerstatus.PlayerState;
import playerstatus.VideoStatus;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.core.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayerJsonMapperTest {
    @Test
    public void videoWithDrmStreamIsWrittenWithEachValue() throws Exception {
        VideoInfo video = new VideoInfo();
        // The assertions below read these two calls back as the id and the islive flag.
        video.a("v1");
        video.a(true);
        video.setTitle("Match");
        video.setMetadata(new VideoMetadata("Final"));
        video.setImageUrl("http://127.0.0.1/i.png");
        video.setCuePoints(new JSONArray("[10,20]"));
        // The stream returned is changed in place, and "url" reads back the URL set on it. So g()
        // returns the object that the video itself holds.
        VideoStreamInfo stream = video.g();
        stream.setVideoURL("http://127.0.0.1/v.mpd");
        stream.setScreenProtocol(VideoStreamInfo.ScreenProtocol.DASH);
        stream.setDRM(VideoStreamInfo.DRM.WIDEVINE);
        stream.setDrmLicenseURL("http://127.0.0.1/lic");
        stream.setDrmCustomData("token");

        // The second call is given the first call's result, so both sections end up on one object.
        JSONObject obj = PlayerJsonMapper.putVideoExtInfo(PlayerJsonMapper.putVideoInfo(new JSONObject(), video), video);
        // Serialising and parsing again checks the written text, not the objects held in memory.
        JSONObject json = new JSONObject(obj.toString());

        JSONObject info = json.getJSONObject("vinfo");
        assertEquals("v1", info.getString("id"));
        assertEquals("http://127.0.0.1/v.mpd", info.getString("url"));
        assertEquals(true, info.getBoolean("islive"));
        JSONObject ext = json.getJSONObject("vinfoext");
        assertEquals("Match", ext.getString("title"));
        assertEquals("Final", ext.getString("desc"));
        assertEquals("http://127.0.0.1/i.png", ext.getString("imgurl"));
        assertEquals(20, ext.getJSONArray("cuepoints").getInt(1));
        // The protocol and DRM enum values are written in lower case.
        assertEquals("dash", ext.getString("protocoltype"));
        assertEquals("widevine", ext.getString("drmtype"));
        assertEquals("http://127.0.0.1/lic", ext.getString("drmlicenseurl"));
        assertEquals("token", ext.getString("drmcustomdata"));
    }

    @Test
    public void playerStatusIsParsedWithStateDurationAndPosition() throws Exception {
        VideoStatus status = PlayerJsonMapper.parseVideoStatus(
                new JSONObject("{\"vstatus\":{\"id\":\"v1\",\"st\":\"playing\",\"du\":120,\"po\":\"45\"}}"));

        assertEquals("v1", status.id);
        assertEquals(PlayerState.PLAYING, status.state);
        assertEquals(120, status.duration);
        assertEquals(45, status.position);
    }

    @Test
    public void unknownStateGivesNull() throws Exception {
        // "buffering" is not a recognised state, so both the video and the ad parser return null.
        assertNull(PlayerJsonMapper.parseVideoStatus(new JSONObject("{\"vstatus\":{\"st\":\"buffering\"}}")));
        assertNull(PlayerJsonMapper.parseAdStatus(new JSONObject("{\"adstatus\":{\"st\":\"buffering\"}}")));
    }
}
