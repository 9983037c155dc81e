package app.scene;

import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.EnterAnimation;
import anim.ExitAnimation;
import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;
import strings.StringDecryptor;

/**
 * Fragment que muestra una escena ilustrada con texto tipográfico animado.
 * 
 * Cada escena muestra:
 * - Un fondo 2D con imagen que se amplía
 * - Efecto de texto escribiéndose caracter por caracter
 * - Animación de entrada y salida entre escenas
 * 
 * Incluye configuración específica según el tipo de dispositivo (móvil vs tablet)
 * para optimizar la visualización de cada escena.
 */
public final class SceneFragment extends Fragment {
    /** Activity padre que contiene este fragment */
    public MainActivity activity;
    /** Identificador de la escena */
    public String sceneId = StringDecryptor.decrypt( -103069998059L);
    // ===== Configuración de visualización (varía según dispositivo) =====
    /** Divisor del tamaño de pantalla para el tamaño del GLSurfaceView */
    public int sizeDivisor = 3;
    /** Punto de pivote X de la imagen de fondo */
    public int pivotX = 100;
    /** Punto de pivote Y de la imagen de fondo */
    public int pivotY = 0;
    /** Factor de zoom aplicado a la imagen de fondo */
    public float zoomFactor = 1.5f;
    /** Vista raíz del fragment */
    public View rootView;
    /** Vista OpenGL */
    public GLSurfaceView glView;
    /** Renderer personalizado para la escena OpenGL */
    public SceneRenderer renderer;
    /** Indica si la escena ha terminado su secuencia de salida */
    public boolean ready = false;
    /** Vista de texto donde se muestra el mensaje */
    public TextView typingView;
    /** Texto del mensaje a mostrar */
    public String message;
    /** Contador de caracteres mostrados en el efecto de escritura */
    public int charIndex = 0;
    /** Vista de imagen de fondo */
    public ImageView backgroundImage;

    static {
        StringDecryptor.decrypt( -549746596843L);
    }

    /**
     * Ejecuta la secuencia de salida de la escena.
     * 
     * La secuencia incluye:
     * 1. Borrado del texto caracter por caracter
     * 2. Espera a que el texto esté borrado
     * 3. Fundido de salida del renderizado OpenGL
     * 4. Ocultar el glView y marcar la escena como terminada
     */
    public void runExitSequence() {
        // Si hay mensaje de texto, borrar texto anterior
        if (TextChecks.isNotEmpty(message))  {
                // Erasing is posted to the UI thread because it changes typingView.
                activity.runOnUiThread( new TextEraserRunnable(this));
        }
        
        // Crear un Handler para esperar a que el texto esté borrado
        activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside the UI runnable, so every check below runs on
                    // the main looper.
                    final android.os.Handler readyHandler = new android.os.Handler();
                    readyHandler.postDelayed(new Runnable() {
                            // Waits until the eraser leaves at most two characters. The first
                            // check is at 100 ms, then every 200 ms. An empty message skips the
                            // wait.
                            @Override
                            public void run() {
                                // Mientras quede texto por borrar, seguir esperando
                                if (TextChecks.isNotEmpty(message) && typingView.getText().toString().length() > 2) {
                                    // Volver a comprobar en 200 ms
                                    readyHandler.postDelayed(this, 200);
                                }
                                else{
                                    // comprueba etapa
                                    if ( activity.stage == 10)
                                        // prepara fade out
                                        backgroundImage
                                            .animate()
                                            .alpha(0) // invisible
                                            .setDuration(2000)
                                            .setStartDelay(1000)
                                        ;
                                    // Configurar el renderer para el fundido de salida
                                    final RenderConfig cfg = renderer.renderConfig;
                                    // Renderer fade-out to level 0 over 1500 ms. The hold below is
                                    // 1500 ms, or 4500 ms at stage 10 to cover the image fade
                                    // (1000 ms delay + 2000 ms = 3000 ms).
                                    cfg.duration = 1500; cfg.targetLevel = 0; cfg.fadingIn = false; cfg.fadingOut = true;
                                    
                                    // Más tiempo en la etapa 10
                                    final int animacion = activity.stage == 10 ? 4500 : 1500;
                                    new android.os.Handler().postDelayed( 
                                        new Runnable() { 
                                            @Override
                                            public void run() {
                                                // Cambiar el fondo y ocultar el glView
                                                rootView.findViewById( R.id.LayoutFrag)
                                                    .setBackgroundColor( Color.parseColor( StringDecryptor.decrypt( -4285750251L)));
                                                // The glView is removed only after the hold. ready
                                                // flips 100 ms later, and the scene launchers poll
                                                // it before replacing this fragment.
                                                glView.setVisibility( View.GONE);

                                                new android.os.Handler().postDelayed( new Runnable() { 
                                                        @Override public void run  () { ready = true; }
                                                    }, 100
                                                ); // Pequeña espera para transición suave
                                            }
                                        }, animacion);
                                }
                            }
                        }, 100 // Primera comprobación a los 100 ms
                    );
                }
            }
        );
    }

    /**
     * Método de fábrica para crear una nueva instancia del fragment.
     * @param sceneID Identificador de la escena
     * @param message Mensaje de texto a mostrar
     * @return Nueva instancia de SceneFragment
     */
    public static SceneFragment newInstance( String sceneID, String message) {
        final SceneFragment fragment = new SceneFragment();
        // The values travel in a Bundle so they survive the fragment being re-created.
        final Bundle args = new Bundle();
        args. putString( StringDecryptor.decrypt( -107364965355L), sceneID);
        args. putString( StringDecryptor.decrypt( -137429736427L), message);
        fragment. setArguments( args);
        return fragment;
    }
    /**
     * Carga el identificador de escena y mensaje desde los argumentos del Bundle.
     */
    @Override
    public void onCreate( final Bundle savedInstanceState) {
        super. onCreate( savedInstanceState);
        StringDecryptor.decrypt( -167494507499L);
        // The second argument is the default used when a key is missing.
        sceneId = mArguments. getString( StringDecryptor.decrypt( -206149213163L), StringDecryptor.decrypt( -236213984235L));
        message = mArguments. getString( StringDecryptor.decrypt( -240508951531L), StringDecryptor.decrypt( -270573722603L));
    }
    /**
     * Elige la animación de transición según la etapa.
     */
    @Override
    public Animation onCreateAnimation( final boolean enter) {
        // Transiciones entre fases con efectos personalizados (no en las etapas 0 y 1)
        if ( activity.stage > 1) {
            // Only stages above 1 reach here. Stage 2→1, 3→4, 4→2, and any higher stage→3. Values
            // 1 and 2 choose vertical animations; the rest choose horizontal ones.
            final int direction = activity.stage == 1 ? 3 : activity.stage == 2 ? 1 :
                        activity. stage == 3 ? 4 : activity. stage == 4 ? 2 : 3;
            if (!enter) {
                return direction == 1 || direction == 2 ? new ExitAnimation.Vertical( direction, enter) : new ExitAnimation.Horizontal( direction, enter);
            } else {
                return direction == 1 || direction == 2 ? new EnterAnimation.Vertical( direction, enter) : new EnterAnimation.Horizontal( direction, enter);
            }
        }
        // Las etapas 0 y 1 no usan animación propia
        return null;
    }
    /**
     * Infla y configura la vista del fragment según el dispositivo y etapa.
     * Configura OpenGL, imagen de fondo y mensaje de texto con dimensiones
     * adaptadas específicamente para móviles y tablets.
     */
    @Override
    public android.view.View onCreateView( final android.view.LayoutInflater inflater, final android.view.ViewGroup container) {
        StringDecryptor.decrypt( -274868689899L);
        // Obtener la actividad principal
        activity = (MainActivity) getActivity();
        int imageID = R.drawable.amstrad;
        int sceneLayout = R.layout.fragescena;
        // Every stage except 1 first gets fragescena3. Later blocks replace it for stages 2 and
        // up, so only stage 0 keeps it, along with the default image and pivot values.
        if ( activity.stage == 1) {
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 100; pivotY = 0; zoomFactor = 1.5f;
            } else { // tablet
                pivotX = 0; pivotY = 0; zoomFactor = 1.3f;
            }
            sceneLayout = R.layout.fragescena;
        } else 
            sceneLayout = R.layout.fragescena3;
        
        // Seleccionar el layout y recursos de imagen según la etapa
        if ( activity.stage == 2) {
            imageID = R.drawable.amiga;
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 400; pivotY = 100; zoomFactor = 1.65f;
            } else { // tablet
                pivotX = 600; pivotY = 200; zoomFactor = 1.45f;
            }
            sceneLayout = R.layout.fragescena;
        }
        if ( activity.stage == 3) {
            sceneLayout = R.layout.fragescena2;
            imageID = R.drawable.oldpc;
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 350; pivotY = 0; zoomFactor = 1.3f;
            } else { // tablet
                pivotX = 300; pivotY = 200; zoomFactor = 1.1f;
            }
        }
        if ( activity.stage == 4) {
            sceneLayout = R.layout.fragescena2_2;
            imageID = R.drawable.pcgamer;
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 500; pivotY = 200; zoomFactor = 1.4f;
            } else { // tablet
                pivotX = 500; pivotY = 200; zoomFactor = 1.3f;
            }
        }
        if ( activity.stage == 5) {
            imageID = R.drawable.portatil;
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 500; pivotY = 100; zoomFactor = 1.4f;
            } else { // tablet
                pivotX = 900; pivotY = 100; zoomFactor = 1.15f;
            }
            sceneLayout = R.layout.fragescena;
        }
        // This covers every stage from 6 on, including 10.
        if ( activity.stage >= 6) {
            imageID = R.drawable.movil;
            if (!TextChecks.isTablet( activity)) { // móvil
                pivotX = 300; pivotY = 100; zoomFactor = 1.5f;
            } else { // tablet
                pivotX = 250; pivotY = 100; zoomFactor = 1.2f;
            }
            sceneLayout = R.layout.fragescena;
        }
        // Inflar el layout seleccionado
        rootView = inflater.inflate( sceneLayout, container, false);
        // Ocultar el glView inicialmente
        glView = rootView. findViewById( R.id.LayoutGL);
        // setEGLContextClientVersion must be called before setRenderer, which comes further down.
        glView. setEGLContextClientVersion( 2);
        glView. setAlpha( 0f);
        // Obtener el tamaño de la pantalla
        WindowManager  wm = (WindowManager) activity.getSystemService( StringDecryptor.decrypt( -330703264747L));
        Point size = new Point();
        wm. getDefaultDisplay(). getSize( size);
        StringDecryptor.decrypt( -360768035819L);
        // The surface buffer is a third of the screen. For example, 1080x1920 gives 360x640, which
        // is scaled up to the view's size.
        final int width = size. x / sizeDivisor;
        StringDecryptor.decrypt( -416602610667L);
        final int height = size. y / sizeDivisor;
        // Configurar el ancho y alto del GLSurfaceView
        glView. getHolder().setFixedSize( width, height);
        rootView. findViewById( R.id.LayoutFrag)
            .setBackgroundColor( Color.parseColor( StringDecryptor.decrypt( -433782479851L)));
        // Crear y configurar el renderizador de la escena
        renderer = new SceneRenderer( activity, sceneId);
        // Iniciar animación de tipeo de texto con demora según etapa
        new Handler().postDelayed(new TypingStarter(this),
            activity.stage == 0 ? 1000 : 5000);
        glView. setRenderer( renderer);
        glView. setRenderMode( GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glView. setDebugFlags( GLSurfaceView.DEBUG_LOG_GL_CALLS);
        // Configurar la imagen de fondo de la escena
        backgroundImage = rootView. findViewById( R.id.imagenfondo);
        backgroundImage.setImageResource(imageID);
        // En las etapas 0 y 1 la imagen de fondo arranca invisible
        if (activity.stage <= 1) {
            // Stages 0 and 1 start transparent so the 1000 ms fade below is visible. Other stages
            // skip this reset.
            backgroundImage.setAlpha(0f);
        }
        // Convertir dp a píxeles (usando densidad)
        float density = activity.getResources().getDisplayMetrics().densityDpi / 160f;
        // Pivot values are in dp. pivotX 400 at 320 dpi (density 2) becomes 800 px.
        int pivotXPixels = (int)(pivotX * density);
        int pivotYPixels = (int)(pivotY * density);
        
        backgroundImage.setPivotX(pivotXPixels);
        backgroundImage.setPivotY(pivotYPixels);
        
        // Animar con un fade in suave y luego iniciar el zoom
        backgroundImage.animate()
            .alpha(1f)
            .setDuration(1000)
            .setStartDelay(200)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setListener(new ScaleAnimListener( this))
            ;
        glView.setAlpha(1f);
        // Same delay as TypingStarter, so typing and the render fade-in both start at 1 s in stage
        // 0 and at 5 s otherwise.
        new android.os.Handler().postDelayed(new RenderSetup(this),
        activity.stage == 0 ? 1000 : 5000);

        // Aparición gradual de la imagen de toque en las etapas 1 y 5
        if (activity.stage == 1 || activity.stage == 5) {
            new android.os.Handler().postDelayed( new FadeInImageRunnable( this), 6000); // Esperar 6 segundos
        }
        // Hacer tocable el glView para alternar el tablón
        final LinearLayout layout = rootView. findViewById( R.id.LayoutTrozo);
        // findViewById gives null when the layout has no board. The listener then only shakes.
        glView. setOnClickListener( new LayoutToggleClickListener( this, layout));
        return rootView;
    }
    @Override
    public void onDestroyView(){
        mCalled = true;
        StringDecryptor.decrypt( -481027120107L);
    }
    @Override
    public void onDestroy(){
        mCalled = true;
        StringDecryptor.decrypt( -519681825771L);
    }
}
