/*
 * Pushes three fixed samples into the native driver every three seconds unless cancelled. Each
 * cycle sets pushData and waits up to 3000 ms on this object. setPushData(false) during the wait
 * cancels that cycle's push, and stop also wakes the wait and ends the loop.
 */
package cn.com.melrevik.cube.driver;

import cn.com.melrevik.cube.util.os.CubeDriverJni;

/**
 * 没有数据下发时，定时向驱动输入伪数据的工具类
 */

public class RecordReaderListening implements Runnable{
  //线程运行标志
    public boolean running=true;

    public boolean pushData=false;

    public RecordReaderListening()
    {
        super();
    }

    public synchronized boolean isPushData()
    {
        return pushData;
    }

    public synchronized void setPushData(boolean pushData)
    {
        this.pushData = pushData;
    }

    @Override
    public void run()
    {
        while (running)
        {
            //休眠三秒后检查
            try {
                synchronized(this)
                {
                    pushData=true;
                    this.wait(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //等待期间未被取消，则输入伪数据
            if(pushData==true)
            {
                short[] shortBuff = new short[]{0x5BA0,0x5BA0,0x5BA0};
                CubeDriverJni.getInstance().pushData(shortBuff);
            }
        }
    }

    public synchronized void stop()
    {
        pushData = false;
        // notify wakes run early; with pushData false it skips the push, and with running false it
        // exits.
        notify();

        running = false;
    }
}
