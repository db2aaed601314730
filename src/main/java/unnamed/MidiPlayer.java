/*
 * Drives music through a three-slot SoundPlayer bound to the midlet's canvas. loadClips queues the
 * three clips into slots 0 to 2 before anything is played. play stops whatever is on channel 0,
 * starts the chosen slot there and sets its volume to 60. destroy stops playback and shuts the
 * player down. currentSlot is static, so it holds the last slot requested by any instance.
 */
package unnamed;

import Default.CricketMidlet;

public class MidiPlayer
{
    public SoundPlayer synth = null;
    public static byte currentSlot = -1;
    // true while the sound is on: the title's Yes, Sound On in the options
    public static boolean enabled = false;
    byte pendingChannel = 0;

    public MidiPlayer()
    {
        synth = new SoundPlayer(CricketMidlet.canvas, 3);
    }

    public synchronized void loadClips()
    {
        loadClip((byte )0);
        loadClip((byte )1);
        loadClip((byte )2);
    }

    /**
     * Each slot queues its own resource id. A slot outside 0 to 2 queues nothing, but
     * Assets.collect still runs.
     */
    public synchronized void loadClip(byte slot)
    {
        switch (slot)
        {
            case 0 :
                synth.queue(slot, 3074, 1 , 0); break;

            case 1 :
                synth.queue(slot, 3073, 1 , 0); break;

            case 2 :
                synth.queue(slot, 3072, 1 , 0); break;
        }
        Assets.collect();
    }

    /**
     * All three slots share channel 0, so stopping first ends the previous clip before the new one
     * is requested.
     */
    public synchronized void play(byte slot)
    {
        switch (slot)
        {
            case 0 :
                stop();
                synth.requestPlay(0, slot);
                break;

            case 1 :
                stop();
                synth.requestPlay(0, slot);
                break;

            case 2 :
                stop();
                synth.requestPlay(0, slot);
                break;
        }
        // Runs for any slot value, so a slot outside 0 to 2 starts nothing but still sets a volume
        // and becomes currentSlot.
        synth.setChannelVolume(slot, 60);
        currentSlot = slot;
    }

    public void stop()
    {
        synth.stopPlayback(0);
    }

    // Stops the music and shuts the sound player down.
    public void destroy()
    {
        stop();
        synth.shutdown();
    }
}
