import com.sun.speech.freetts.jsapi.FreeTTSEngineCentral;

import java.io.File;
import java.util.Locale;

import javax.speech.EngineCreate;
import javax.speech.EngineList;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;
import javax.swing.JOptionPane;

/**
 * Background thread that speaks one pending string at a time, polling for new text once a second.
 */
public class SpeechAgent extends Thread {

    SynthesizerModeDesc desc = null;
    Synthesizer synthesizer = null;
    EngineCreate creator = null;
    FreeTTSEngineCentral central = null;
    EngineList list = null;
    // set by speak on other threads and read by the agent's loop
    volatile String speak = null;
    volatile boolean somethingToSay = false;
    volatile boolean run = true;
    volatile boolean valid = true;

    public boolean isOnline() {
        return valid;
    }

    private void init() {
        SynthesizerModeDesc desc = new SynthesizerModeDesc("FreeTTS en_US general synthesizer",
                null, // find the first engine that matches all the
                // specified options (next param below)
                Locale.US, // locale = US English 
                java.lang.Boolean.FALSE, // samples? No
                null); // engine properties

        try {
            central = new FreeTTSEngineCentral();
        } catch (Exception e) {
            noSynthesizerError();
            System.out.println("Could not create FreeTTSEngineCentral");
            valid = false;
            return;
        }

        list = central.createEngineList(desc); // find the best possible engine

        if (list.size() > 0) { // create the Engine

            creator = (EngineCreate) list.get(0);
            try {
                synthesizer = (Synthesizer) creator.createEngine();
            } catch (Exception e) {
                noSynthesizerError();
                System.out.println("Could not create Speach Engine");
                valid = false;
                return;
            }
        }
        // check for our "synthesizer" object or nothing else will work!
        if (synthesizer == null) { // (no synthesizer object created, die...)
            noSynthesizerError();
            valid = false;
            return;
        }

        // prepare the synthesizer for use
        try {
            synthesizer.allocate();
            synthesizer.resume();
        } catch (Exception e) {
            // A failure to allocate or resume stops the loop through noSynthesizerError, and speech
            // is no longer reported as available.
            noSynthesizerError();
            e.printStackTrace();
            valid = false;
        }
    }

    /**
     * Every init failure passes through here, which also turns off the audio box and stops the run
     * loop.
     */
    private void noSynthesizerError() {
        String message = "Can't find synthesizer.\nMake sure that there is a \"speech.properties\" file at either of these locations: \n";
        message += "user.home    : " + System.getProperty("user.home") + "\n";
        message += "java.home/lib: " + System.getProperty("java.home") + File.separator + "lib\n";

        System.err.println(message);

        // Display an error message.
        JOptionPane.showMessageDialog(null, message, "Speech Error",
                JOptionPane.ERROR_MESSAGE);

        // Audio turned off.
        Global.chatPanel.disableAudioBox();

        // Get off the speech loop.
        run = false;
    }

    /**
     * This blocks the calling thread until the engine's queue is empty.
     */
    public void say(String sayThis) {
        // speak the words in "sayThis" using the voice synthesizer specified at creation
        synthesizer.speakPlainText(sayThis, null);
        try { // wait till speaking is done
            synthesizer.waitEngineState(Synthesizer.QUEUE_EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        init();
        while (run) {
            // Text waits up to one second before speaking starts.
            if (somethingToSay == false) {
                try {
                    sleep(1000);
                } catch (Exception e) {
                }
            } else {
                say(speak);
                // The flag is cleared only after say returns, so speak calls made during speech
                // are dropped.
                somethingToSay = false;
            }
        }
    }

    public void speak(String s) {
        // Text passed while a string is still pending is discarded, not queued.
        if (somethingToSay == true) {
            return;
        }
        speak = s;
        somethingToSay = true;

    }

    @Override
    public void finalize() throws Throwable {
        run = false;
        // clean up by deallocating the engine
        synthesizer.deallocate();
    }
}
