package app.scene;

import android.os.Handler;

import strings.StringDecryptor;

/** Escribe el mensaje de la escena caracter a caracter. */
public final class TypewriterRunnable implements Runnable {
    public final SceneFragment scene;
    public final String fullText;
    public final Handler handler; 
    public TypewriterRunnable ( SceneFragment scene,  String fullText,  Handler handler) {
        this.scene = scene;
        this.fullText = fullText;
        this.handler = handler;
    }
    /**
     * Sets the delay before the next character: 100 ms by default, 300 ms when the upcoming
     * character matches one marker, and 1000 ms when the four characters ending at it match
     * another.
     */
    @Override
    public void run() {
        // Texto escrito hasta ahora
        String currentText = fullText. substring( 0, scene. charIndex);
        // tiempo por defecto
        int delay = 100;
        try {
            // Sólo entre el primer y el último caracter
            if (scene. charIndex > 0 && scene. charIndex <  fullText. length()) {
                // Obtener el caracter actual
                String currentChar = fullText. substring( scene. charIndex, scene. charIndex + 1);
                if ( TextChecks.isNotEmpty( currentChar) && currentChar. contentEquals( StringDecryptor.decrypt( -38645488619L))) {
                    delay = 300;
                }
                // When charIndex is below 3, this window starts before 0 and throws. The catch
                // keeps whatever delay was already chosen.
                String lastChars = fullText. substring( scene. charIndex - 3, scene. charIndex + 1);
                if ( TextChecks.isNotEmpty( currentChar) && lastChars. contentEquals( StringDecryptor.decrypt( -47235423211L))) {
                    delay = 1000;
                }
            }
        } catch (Exception ex) {
            ex. printStackTrace();
        }
        // Mostrar el texto parcial seguido del sufijo
        scene. typingView. setText( new StringBuilder( currentText). append( StringDecryptor.decrypt( -68710259691L)). toString());
        // Programar siguiente caracter
        scene. charIndex++;
        // The pass that shows the full text also ends the loop. charIndex then exceeds length, and
        // the suffix is dropped at once.
        if ( scene. charIndex <=  fullText. length()) {
            handler. postDelayed( this, delay); // tiempo entre caracteres (ms)
        }
        else {
        // Fin: mostrar el texto sin sufijo
        scene. typingView. setText( currentText);
        }
    }
}
