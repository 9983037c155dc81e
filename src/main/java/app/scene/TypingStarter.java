package app.scene;

import android.os.Handler;

import com.fenletor.demoeuskal2022.R;

/**
 * Si el mensaje tiene contenido, reinicia el efecto de escritura y lanza
 * TypewriterRunnable 1 segundo después.
 */
public final class TypingStarter implements Runnable {
    public final SceneFragment scene; 
    public TypingStarter ( SceneFragment scene ) { this.scene = scene; }
    @Override
    public void run() {
        // An empty message schedules nothing. The exit sequence in SceneFragment also skips its
        // text wait in that case.
        if (TextChecks.isNotEmpty(scene.message)) {
            // Inicializar el efecto de escritura
            final String completeText = scene.message;
            // Typing restarts from the first character. TypewriterRunnable reads and advances this
            // shared index.
            scene.charIndex = 0;
            scene.typingView = scene.rootView.findViewById(R.id.textView);
            // Iniciar la escritura con un pequeño retraso
            final Handler handler = new Handler();
            handler.postDelayed(
                new TypewriterRunnable(scene, completeText, handler), 1000);
        }
    }
}
