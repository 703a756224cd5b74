/*
 * Reports media playback changes as a state code, a source type code, and a position.
 */
package cn.welraria.app.inter;

public interface MediaPlayCallBack {

    int STATE_START = 0;
    int  STATE_PLAY = 1;
    int  STATE_PAUSE = 2;
    int  STATE_STOP = 3;
    int  STATE_CUT = 4;

    int TYPE_PATH = 0;
    int TYPE_ID = 1;


    void mediaPlayCallBack(int state,int type,int position);
}
