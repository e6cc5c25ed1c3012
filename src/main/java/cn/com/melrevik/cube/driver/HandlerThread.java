/*
 * Collects 16-bit sample frames from other threads and writes them to a raw PCM file on external
 * storage. put adds each frame at the head of a LinkedList and run removes frames from the tail,
 * both under the queue's monitor, so frames are written in the order they arrived. run creates a
 * new file named after the current time in milliseconds, loops until stop clears running, and then
 * closes the stream.
 */
package cn.com.melrevik.cube.driver;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import util.ByteUtil;

public class HandlerThread implements  Runnable
{
    public class SampleQueue
    {
        public LinkedList<short[]> items=new LinkedList<short[]>();
    }

    public SampleQueue queue=null;
    public volatile boolean running=true;

    public HandlerThread()
    {
        super();
        queue=new SampleQueue();
    }

    public void put(short[] s)
    {
        synchronized (queue)
        {
            queue.items.addFirst(s);
        }
    }

    @Override
    public void run() {

        short[] buff=null;

        File sdCardDir = Environment.getExternalStorageDirectory();
        String path = sdCardDir.getAbsolutePath()+"/" + System.currentTimeMillis()+"_input_reverseme.pcm";// 获取到sd卡的路径
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        DataOutputStream dos=null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            dos = new DataOutputStream(bos);
        } catch (FileNotFoundException e) { e.printStackTrace(); }

        // The loop polls without sleeping; an empty queue just repeats the check.
        while (running)
        {
            synchronized (queue)
            {
                if(queue.items.isEmpty())
                {
                    buff=null;
                }
                else
                {
                    buff=queue.items.removeLast();
                }
            }

            if(buff!=null)
            {
                // Each sample becomes two bytes from ByteUtil.shortToBytes. If the file could not
                // be opened, frames are still removed but dropped.
                for (int i=0;i<buff.length;i++)
                {
                    short s=buff[i];
                    byte[] b = ByteUtil.shortToBytes(s,2, false);
                    if (dos!=null){
                        try {
                            dos.write(b);
                        } catch (IOException e) { e.printStackTrace(); }
                    }
                }
            }
        }
        // Frames still queued when running turns false are not written.
        if (dos!=null){
            try {
                dos.close();
            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public void stop()
    {
        running=false;
    }
}
