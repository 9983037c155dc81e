package app.scene;

import strings.StringDecryptor;

/**
 * Borra progresivamente el texto mostrado en la escena.
 */
public final class TextEraserRunnable implements Runnable {
    public final SceneFragment scene; 
    public TextEraserRunnable ( SceneFragment scene) { this.scene = scene; }

    /**
     * Only the first step waits 100 ms. Later steps follow every 10 ms on the same handler.
     */
    @Override
    public void run() {
        // Borrado progresivo del texto actual
        final android.os.Handler eraseHandler = new android.os.Handler();
        
        // Borrar caracter por caracter con efecto visual
        eraseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception stops erasing, because the next step is posted only inside the
                    // try.
                    try {
                        CharSequence currentText = scene. typingView.getText();
                        String text = currentText.toString();
                        // Each step cuts two characters and appends the suffix back. It continues
                        // while more than one character remains; runExitSequence waits for two or
                        // fewer.
                        if (text.length() > 1) {
                            // Eliminar los dos últimos caracteres
                            text = text.substring( 0, text.length() - 2);
                            scene. typingView.setText(text + StringDecryptor.decrypt( -94480063467L));
                            // Programar la siguiente eliminación de caracter
                            eraseHandler.postDelayed(this, 10); // Velocidad de borrado (rápida)
                        } else {
                            // Borrado terminado
                            scene. typingView.setText(StringDecryptor.decrypt( -77300194283L));
                            // This is reached with at most one character left. After the reset
                            // above, the view is read again and erased further if it holds more
                            // than one character; otherwise it gets the final string.
                            final String completeText = text;
                            if ( TextChecks.isNotEmpty(completeText)) {
                                    CharSequence currentmatrixText = scene. typingView.getText();
                                    final String completeMatrixText = currentmatrixText.toString();
                                    if ( completeMatrixText.length() > 1) { 
                                        // Eliminar los dos últimos caracteres
                                        text = completeMatrixText.substring(0, completeMatrixText.length() - 2);
                                        scene. typingView.setText(text + StringDecryptor.decrypt( -85890128875L));                        
                                        eraseHandler.postDelayed(this, 10); // Velocidad de borrado (rápida)
                                     } else {
                                        scene. typingView.setText(StringDecryptor.decrypt( -81595161579L));
                                    }
                                }
                        }
                    }catch (Exception ex) { ex. printStackTrace();   }
                }
            }, 100
        ); 
    }
}
