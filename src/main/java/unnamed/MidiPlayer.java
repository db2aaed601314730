package unnamed;

import Default.CricketMidlet;

public class MidiPlayer
{
    public SoundPlayer synth = null;
    public static byte currentChannel = -1;
    // true while the sound is on: the title's Yes, Sound On in the options
    public static boolean muted = false;
    byte pendingChannel = (byte )0;

    public MidiPlayer()
    {
        synth = new SoundPlayer(CricketMidlet.canvas, 3);
    }

    public synchronized void resetControllers()
    {
        sendControl((byte )0);
        sendControl((byte )1);
        sendControl((byte )2);
    }

    public synchronized void sendControl(byte control)
    {
        switch ((int )control)
        {
            case 0 :
                synth.queue((byte )control, 3074, (int )1 , (int )0); break;

            case 1 :
                synth.queue((byte )control, 3073, (int )1 , (int )0); break;

            case 2 :
                synth.queue((byte )control, 3072, (int )1 , (int )0); break;
        }
        Assets.flush();
    }

    public synchronized void setChannel(byte channel)
    {
        switch ((int )channel)
        {
            case 0 :
                allNotesOff();
                synth.requestPlay((int )0, (byte )channel);
                break;

            case 1 :
                allNotesOff();
                synth.requestPlay((int )0, (byte )channel);
                break;

            case 2 :
                allNotesOff();
                synth.requestPlay((int )0, (byte )channel);
                break;
        }
        synth.setChannelVolume((byte )channel, (int )60);
        currentChannel = channel;
    }

    public void allNotesOff()
    {
        synth.stopPlayback((int )0);
    }

    // other names callers use
    public void play(byte channel)
    {
        setChannel(channel);
    }

    // Stops the music and shuts the sound player down.
    public void destroy()
    {
        allNotesOff();
        synth.shutdown();
    }
}
