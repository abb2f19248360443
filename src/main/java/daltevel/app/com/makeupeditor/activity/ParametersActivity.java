/*
 * Shows the editable parameters of one image filter over a blurred copy of the main image, and
 * hands the edited parameter string back to the activity that started it. onCreate inflates the
 * layout and binds fixed widget slots: five seek bars, five color buttons, five checkboxes, two
 * spinners and one text field. setParameters then builds the Filter from the intent extras and
 * puts each visible parameter into the next free slot, recording which parameter each slot holds
 * in colorTable, boolTable and intTable. SetValues uses those same tables to push filter values
 * back into the widgets after Random or Reset, and onOkClicked uses them to read the widgets back
 * into the filter. Color and pipette requests go through ColorPickerActivity or end the screen
 * with a sentinel result.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.commit451.nativestackblur.NativeStackBlur;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.circlebutton.CircularButton;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.Shape;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeBase;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;

public class ParametersActivity extends AppCompatActivity {
    /**
     * The filter being edited. It stays null if the intent had no extras, and most handlers return
     * early or cancel when it is null.
     */
    private Filter filter2 = null;
    /**
     * Comma-separated parameter string from the "PARAMETERS" extra. setParameters parses its
     * second field as the filter id.
     */
    private String parameters ="";
    /**
     * Request codes that onActivityResult uses to tell a slot color button apart from a palette
     * cell.
     */
    static private final int REQUEST_COLOR = 1;
    static private final int REQUEST_COLORPICKER = 2;
    /**
     * Its meaning depends on who set it: a slot index from onColorClicked, a colorPar index from
     * onPipetteClicked, or a palette cell index from PaletteColorListener. -1 means nothing was
     * chosen.
     */
    private int colorIndex = -1;
    LayoutInflater inflater;
    public static Bitmap bg;
    View main;

    /**
     * Number of int slots. Every int-slot array is sized by it, and the layout has five matching
     * rows whose ids are bound in initializeVariables.
     */
    private final int  MAX_INT =5;

    /**
     * Maps a seek bar slot to its index in filter2.intPar. Unused slots hold -1, which are always
     * the trailing ones, so the read-back loops stop at the first -1.
     */
    private int[] intTable= new int[MAX_INT];
    /**
     * name, unit and min are cached per slot so the seek bar listeners can build their label
     * without touching the filter. Seek bar progress is stored as value minus min.
     */
    private String[] name =new String[MAX_INT];
    private String[] unit =new String[MAX_INT];
    private int[] min =new int[MAX_INT];
    private TextView[] textViewInt = new TextView[MAX_INT];
    private ButtonSeekBar[] seekBarInt = new ButtonSeekBar[MAX_INT];

    private Spinner[] spinnerInt = new Spinner[4];

    private final int  MAX_BOOL=5;
    /**
     * Maps a checkbox slot to its index in filter2.boolPar, using the same -1 trailing convention
     * as intTable.
     */
    private int[] boolTable= new int[MAX_BOOL];
    private CheckBox[] checkBoxBool = new CheckBox[MAX_BOOL];

    private ColorPaletteView colorPalette=null;

    private final int  MAX_COLOR = 5;
    /**
     * Maps a color button slot to its index in filter2.colorPar. onPipetteClicked returns these
     * indices rather than slot numbers.
     */
    private int[] colorTable = new int[MAX_COLOR];
    private TextView[] textViewColor = new TextView[MAX_COLOR];
    private CircularButton[] buttonColor = new CircularButton[MAX_COLOR];

    private final int  MAX_LIST = 2;
    /**
     * List slots are not remapped: slot i always shows filter2.listPar[i], and a hidden or missing
     * parameter hides row i.
     */
    private TextView[] textViewList = new TextView[MAX_LIST];
    private Spinner[] spinnerList = new Spinner[MAX_LIST];

    private final int  MAX_STRING = 1;
    /**
     * The single text slot shows filter2.stringPar[0] directly.
     */
    private EditText[] editTextString = new EditText[MAX_STRING];

    /**
     * Strip of category pictures, used only when the filter has a category list parameter
     * (categoryIndex >= 0).
     */
    private PathListView pathListView = null;

    /**
     * Builds the screen and then fills it. The window feature request must come before
     * setContentView, and initializeVariables must run before setParameters because setParameters
     * writes into the widget arrays it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(this);
        main = inflater.inflate(R.layout.activity_parameters_new, null, false);
        setContentView(main);
        ImageView blr =(ImageView) findViewById(R.id.blur_bg);
        // Blurs MainActivity's source image with radius 30 to make the backdrop behind the
        // controls.
        Bitmap bb= NativeStackBlur.process(MainActivity.srcImg(),30);
        blr.setImageBitmap(bb);

        initializeVariables();
        setParameters();
    }

    /**
     * Looks up every slot widget by its fixed layout id. The array index equals the row number
     * minus one, which the visibility chains in setParameters rely on.
     */
    private void initializeVariables()
    {
        textViewInt[0] = (TextView) findViewById(R.id.textviewint1);
        textViewInt[1] = (TextView) findViewById(R.id.textviewint2);
        textViewInt[2] = (TextView) findViewById(R.id.textviewint3);
        textViewInt[3] = (TextView) findViewById(R.id.textviewint4);
        textViewInt[4] = (TextView) findViewById(R.id.textviewint5);

        seekBarInt[0] = (ButtonSeekBar) findViewById(R.id.seekbar1);
        seekBarInt[1] = (ButtonSeekBar) findViewById(R.id.seekbar2);
        seekBarInt[2] = (ButtonSeekBar) findViewById(R.id.seekbar3);
        seekBarInt[3] = (ButtonSeekBar) findViewById(R.id.seekbar4);
        seekBarInt[4] = (ButtonSeekBar) findViewById(R.id.seekbar5);


        colorPalette = (ColorPaletteView) findViewById(R.id.colorpalette1);

        textViewColor[0] = (TextView) findViewById(R.id.textviewcolor1);
        textViewColor[1] = (TextView) findViewById(R.id.textviewcolor2);
        textViewColor[2] = (TextView) findViewById(R.id.textviewcolor3);
        textViewColor[3] = (TextView) findViewById(R.id.textviewcolor4);
        textViewColor[4] = (TextView) findViewById(R.id.textviewcolor5);

        buttonColor[0] = (CircularButton) findViewById(R.id.buttoncolor1);
        buttonColor[1] = (CircularButton) findViewById(R.id.buttoncolor2);
        buttonColor[2] = (CircularButton) findViewById(R.id.buttoncolor3);
        buttonColor[3] = (CircularButton) findViewById(R.id.buttoncolor4);
        buttonColor[4] = (CircularButton) findViewById(R.id.buttoncolor5);


        checkBoxBool[0] = (CheckBox) findViewById(R.id.checkboxbool1);
        checkBoxBool[1] = (CheckBox) findViewById(R.id.checkboxbool2);
        checkBoxBool[2] = (CheckBox) findViewById(R.id.checkboxbool3);
        checkBoxBool[3] = (CheckBox) findViewById(R.id.checkboxbool4);
        checkBoxBool[4] = (CheckBox) findViewById(R.id.checkboxbool5);

        textViewList[0] = (TextView) findViewById(R.id.textviewlist1);
        textViewList[1] = (TextView) findViewById(R.id.textviewlist2);

        spinnerList[0] = (Spinner) findViewById(R.id.spinner1);
        spinnerList[1] = (Spinner) findViewById(R.id.spinner2);

        editTextString[0] = (EditText) findViewById(R.id.edittextstring1);

        pathListView = (PathListView) findViewById(R.id.PathListView1);

    }

    /**
     * Reads EFFECT_TYPE and PARAMETERS from the intent, creates the filter, applies the string to
     * it, and then configures every widget group. Each group keeps its visible rows filled and
     * hides the rest. Without extras, nothing is configured and filter2 stays null.
     */
    private void setParameters()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            EffectType effectType = (EffectType)extras.getSerializable("EFFECT_TYPE");
            parameters = extras.getString("PARAMETERS");
            int id = 0;
            // The second comma field is the filter id. For example, "X,3,..." gives id 3, and a
            // string with fewer than two fields keeps id 0. A non-numeric second field makes
            // parseInt throw here, which this method does not catch.
            String[] s = parameters.split(",");
            if( s.length >= 2)
                id = Integer.parseInt(s[1]);
            getFilter(effectType,id);
            if(filter2 != null)
            {
                // Overwrites the fresh filter's defaults with the caller's current values, so the
                // widgets start from what the caller had.
                filter2.setParameters(parameters);
                Log.e("this.filter2.getName():", "" + filter2.getName() );
                // Warhol filters get the colors button, which returns "WARHOL_COLORS" through
                // onColorsClicked. Other filters get the tip button only when hasTip() is true.
                if( filter2.isWarholFilter())
                {
                    findViewById(R.id.buttoncolors).setVisibility(android.view.View.VISIBLE);
                    findViewById(R.id.buttonfiltertip).setVisibility(android.view.View.GONE);
                }
                else
                {
                    findViewById(R.id.buttoncolors).setVisibility(android.view.View.GONE);
                    findViewById(R.id.buttonfiltertip).setVisibility(filter2.hasTip()? android.view.View.VISIBLE : android.view.View.GONE);
                }

                // A category list parameter is shown as a picture strip. Collage initialises the
                // strip without a preview shape, and every other filter gets one ShapeBase for
                // drawing the pictures.
                if(filter2.categoryIndex >= 0 && pathListView != null)
                {
                    if(filter2.effectType == EffectType.Collage)
                        pathListView.init();
                    else {
                        // Clip art, speech bubble and shape filters turn blackPictures off.
                        // updatePathListView then recolors their preview shape; for every other
                        // filter it leaves the preview alone.
                        if (filter2.isClipArt() || filter2.isSpeechBubble() || filter2.isShape())
                            blackPictures = false;
                        else
                            blackPictures = true;

                        if (filter2.isShape() ||  filter2.effectType == EffectType.ShapeCutout)
                            shape = new Shape(EffectType.Shape1, null);
                        else if (filter2.isSpeechBubble())
                            speechBubble = new SpeechBubble(this, EffectType.SpeechBubble, null);
                        else {
                            // These effect types are previewed with the ClipArt1 pictures. Only
                            // the local copy is changed, and filter2 keeps its own type.
                            if ( effectType == EffectType.ToolsMagicPen ||
                                    effectType == EffectType.ClipArtBackground ||
                                    effectType == EffectType.ClipArt2 ||
                                    effectType == EffectType.ValentineStripes)
                                effectType = EffectType.ClipArt1;
                            clipArt = new ClipArt(effectType, null);
                        }
                        // Only one of the three fields was assigned just above. Checking them in
                        // the same order as updatePathListView keeps both places on the same
                        // preview object.
                        ShapeBase base = clipArt != null ? clipArt : shape != null ? shape : speechBubble;
                        pathListView.init(base, blackPictures);
                    }
                    // Copies the filter's category and shape type into the strip before it is
                    // invalidated, so the first drawing matches the loaded parameters.
                    pathListView.category = filter2.getCategory();
                    pathListView.shapeType = filter2.getShapeType();
                    updatePathListView();
                }
                else
                    ((LinearLayout)findViewById(R.id.linearlayoutpathlist1)).setVisibility(View.GONE);

                if(colorPalette != null)
                {
                    // The palette is shown only when the filter has a non-empty palette and
                    // hidePalette is false. onOkClicked and SetValues test the same three
                    // conditions, so they only touch a palette the user could see.
                    if( filter2.colorPalette != null && filter2.colorPalette.length > 0 && !filter2.hidePalette)
                    {
                        colorPalette.setColors(filter2.getColorPalette(-1));
                        colorPalette.setVisibility(View.VISIBLE);
                        colorPalette.setOnColorChangedEventListener(new PaletteColorListener());
                    }
                    else
                        colorPalette.setVisibility(View.GONE);
                }

                // count starts at -1 and is pre-incremented, so the first visible color parameter
                // lands in slot 0. For example, if colorPar[2] and colorPar[5] are the only
                // visible ones, colorTable becomes {2,5,-1,-1,-1} and rows 3 to 5 are hidden.
                int count = -1;
                for(int i = 0; i < 10; i++)
                {
                    ColorParameter par = filter2.colorPar[i];
                    if(par != null && !par.hide)
                    {
                        // A sixth visible color has no slot. Breaking leaves count at 5, so the
                        // clean-up loop below does nothing.
                        if(++count >= MAX_COLOR)
                            break;

                        colorTable[count] = i;
                        textViewColor[count].setText(par.getName());
                        // This one stored value is shown on the button as -16749057. Because
                        // onOkClicked reads the button color back, pressing OK stores -16749057 in
                        // the parameter.
                        if(par.getValue() == 7722014)
                            buttonColor[count].setButtonColor(-16749057);
                        else
                            buttonColor[count].setButtonColor(par.getValue());

                        Log.e("buttonColor:"+count, "" + par.getValue());

                    }
                }
                // Marks every slot after the last filled one as unused and hides its row. i only
                // runs from 0 to 4, so the if chain covers every row.
                for(int i = count + 1; i < MAX_COLOR; i++) {
                    colorTable[i] = -1;
                    if(i == 0){
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar1)).setVisibility(View.GONE);
                    } else if(i == 1) {
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar2)).setVisibility(View.GONE);
                    } else if(i == 2) {
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar3)).setVisibility(View.GONE);
                    } else if(i == 3) {
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar4)).setVisibility(View.GONE);
                    } else if(i == 4) {
                        ((LinearLayout)findViewById(R.id.linearlayoutcolorpar5)).setVisibility(View.GONE);
                    }
                }


                count = -1;
                // The same slot filling as the colors, but it scans up to 20 boolPar entries.
                for(int i = 0; i < 20; i++)
                {
                    BoolParameter par = filter2.boolPar[i];
                    if(par != null && !par.hide)
                    {
                        if(++count >= MAX_BOOL)
                            break;

                        boolTable[count] = i;
                        checkBoxBool[count].setText(par.getName());
                        checkBoxBool[count].setChecked(par.value);

                    }
                }
                // Unused checkbox slots become -1 and their rows are hidden, so later loops stop
                // at them.
                for(int i = count + 1; i < MAX_BOOL; i++) {
                    boolTable[i] = -1;
                    if(i == 0){
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar1)).setVisibility(View.GONE);
                    } else if(i == 1) {
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar2)).setVisibility(View.GONE);
                    } else if(i == 2) {
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar3)).setVisibility(View.GONE);
                    } else if(i == 3) {
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar4)).setVisibility(View.GONE);
                    } else if(i == 4) {
                        ((LinearLayout)findViewById(R.id.linearlayoutboolpar5)).setVisibility(View.GONE);
                    }
                }



                for(int i = 0; i < MAX_LIST; i++)
                {
                    ListParameter par = filter2.listPar[i];
                    if(par != null && !par.hide)
                    {
                        // Fills the spinner with the parameter's values and selects its current
                        // index. isFont is passed through to the helper.
                        SpinnerHelper.PopulateSpinner(this, spinnerList[i], par.getValue(), par.values, par.isFont);
                        textViewList[i].setText(par.getName());
                        // Only the spinner that holds the category list drives the picture strip,
                        // and only when the strip exists.
                        if(i == filter2.categoryIndex && pathListView != null)
                            spinnerList[i].setOnItemSelectedListener(new CategorySpinnerListener());
                    }
                    else {
                        if(i == 0){
                            ((LinearLayout)findViewById(R.id.linearlayoutlistpar1)).setVisibility(View.GONE);
                        } else if(i == 1) {
                            ((LinearLayout)findViewById(R.id.linearlayoutlistpar2)).setVisibility(View.GONE);
                        }
                    }
                }
                for(int i = 0; i < MAX_STRING; i++)
                {
                    StringParameter par = filter2.stringPar[i];
                    if(par != null && !par.hide)
                    {
                        String text = filter2.stringPar[i].getValue();
                        // The default comic text is shown as an empty field so the user types
                        // fresh text. If the field stays empty, OK writes "" into the parameter.
                        if(text.equals(SpeechBubble.defaultComicText))
                            text = "";
                        editTextString[i].setText(text);
                    }
                    else {
                        if(i == 0){
                            ((LinearLayout)findViewById(R.id.linearlayoutstringpar1)).setVisibility(View.GONE);
                        }
                    }

                }
                count = -1;
                // Int parameters fill seek bar slots the same way colors fill color slots. The
                // seek bar runs from 0 to max minus min. For example, min -50, max 50 and value 10
                // give setMax(100), progress 60 and the label "Name: 10" followed by the unit.
                for(int i = 0; i < 20; i++)
                {
                    IntParameter par = filter2.intPar[i];
                    if(par == null || par.hide)
                        continue;

                    if(++count >= MAX_INT)
                        break;

                    intTable[count] = i;
                    name[count] = par.getName();
                    Log.e("Name:"+count, "" + name[count] );
                    unit[count] = par.getUnit();
                    min[count] = par.getMin();
                    int val = par.getValue();

                    textViewInt[count].setText(name[count]+": "+val+unit[count]);
                    seekBarInt[count].setMax(par.getMax() - min[count]);
                    seekBarInt[count].setProgress(val - min[count]);

                    // Each listener class hard-codes its slot index, so slot n needs
                    // IntSeekBarListenern.
                    if(count == 0)
                        seekBarInt[count].setOnSeekBarChangeListener(new IntSeekBarListener0());
                    else if(count == 1)
                        seekBarInt[count].setOnSeekBarChangeListener(new IntSeekBarListener1());
                    else if(count == 2)
                        seekBarInt[count].setOnSeekBarChangeListener(new IntSeekBarListener2());
                    else if(count == 3)
                        seekBarInt[count].setOnSeekBarChangeListener(new IntSeekBarListener3());
                    else if(count == 4)
                        seekBarInt[count].setOnSeekBarChangeListener(new IntSeekBarListener4());

                }
                // Unused int slots become -1 and their rows are hidden.
                for(int i = count + 1; i < MAX_INT; i++)
                {
                    intTable[i] = -1;
                    if(i == 0){
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar1)).setVisibility(View.GONE);
                    } else if(i == 1) {
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar2)).setVisibility(View.GONE);
                    } else if(i == 2) {
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar3)).setVisibility(View.GONE);
                    } else if(i == 3) {
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar4)).setVisibility(View.GONE);
                    } else if(i == 4) {
                        ((LinearLayout)findViewById(R.id.linearlayoutintpar5)).setVisibility(View.GONE);
                    }
                }

            }
            // For a RoundCorner filter, while Globals.isFirsttime is still true, the screen does
            // not wait for the user. It clears the flag, reads the freshly filled widgets back
            // into the filter exactly as onOkClicked does, puts getParameters() into a result
            // Intent and finishes.
            if(effectType == EffectType.RoundCorner)
            {
                if (Globals.isFirsttime) {

                    Globals.isFirsttime = false;
                    try{
                        MainActivity.buttonRandom.setVisibility(View.VISIBLE);
                        if(filter2 == null)
                        {
                            setResult(RESULT_CANCELED);
                            finishActivity();
                        }
                        else
                        {
                            if(filter2.categoryIndex >= 0 && pathListView != null)
                            {
                                filter2.setCategory(pathListView.category);
                                filter2.setShapeType(pathListView.shapeType);
                            }
                            // The palette is copied back only under the same conditions that made
                            // it visible.
                            if(colorPalette != null && filter2.colorPalette != null && filter2.colorPalette.length > 0 && !filter2.hidePalette)
                                filter2.setColorPalette(colorPalette.getColors());

                            for(int i = 0; i < MAX_COLOR; i ++) {
                                if(colorTable[i] == -1)
                                    break;

                                ColorParameter par = filter2.colorPar[colorTable[i]];
                                if(par != null && !par.hide && buttonColor[i] != null)
                                    par.setValue(buttonColor[i].getButtonColor());
                            }
                            for(int i = 0; i < MAX_BOOL; i ++) {
                                if(boolTable[i] == -1)
                                    break;

                                BoolParameter par = filter2.boolPar[boolTable[i]];
                                if(par != null && !par.hide && checkBoxBool[i] != null)
                                    par.value = checkBoxBool[i].isChecked();
                            }
                            for(int i = 0; i < MAX_STRING; i ++) {
                                StringParameter par = filter2.stringPar[i];
                                if(par != null && !par.hide && editTextString[i] != null)
                                    par.setValue(editTextString[i].getText().toString());
                            }
                            for(int i = 0; i < MAX_INT; i ++) {
                                if(intTable[i] == -1)
                                    break;

                                IntParameter par = filter2.intPar[intTable[i]];
                                if(par != null && !par.hide && seekBarInt[i] != null)
                                    par.setValue(min[i] + seekBarInt[i].getProgress());
                            }
                            // The category spinner is skipped because the category is taken from
                            // the picture strip above.
                            for(int i = 0; i < MAX_LIST; i ++) {
                                if(i == filter2.categoryIndex && pathListView != null)
                                    continue;

                                ListParameter par = filter2.listPar[i];
                                if(par != null && !par.hide && spinnerList[i] != null)
                                    par.setValue(spinnerList[i].getSelectedItemPosition());
                            }

                            Log.e(" this.seekBarInt[3]:", "" + seekBarInt[3].getProgress());
                            Log.e(" this.seekBarInt[4]:", "" + seekBarInt[4].getProgress());

                            Intent output = new Intent();
                            output.putExtra("PARAMETERS", filter2.getParameters());
                            setResult(RESULT_OK, output);
                            finishActivity();
                        }

                    }catch (Exception e){
                        Log.e("Erorrrrrr11111:", e.toString());
                    }

                    Log.e(" this.seekBarInt[4]:", "" + seekBarInt[4].getProgress());
                    setResult(RESULT_CANCELED);
                    finishActivity();
                }
            }
            if(filter2 != null && filter2.getName().equals("Posterize")) {
            }
        }
    }

    /**
     * Pushes filter2's current values into the widgets after Random or Reset. It reuses the slot
     * tables from setParameters and does not rebuild them, so it assumes the filter has the same
     * parameters at the same indices. Seek bar ranges are not reset either; only the name, unit
     * and min caches and the progress are refreshed.
     */
    private void SetValues()
    {
        if(filter2 == null)
            return;

        // Restores the strip's category from the filter, which Random or Reset may have changed.
        if(filter2.categoryIndex >= 0 && pathListView != null)
        {
            pathListView.category = filter2.getCategory();
            pathListView.shapeType = filter2.getShapeType();
        }
        if(colorPalette != null && filter2.colorPalette != null && filter2.colorPalette.length > 0 && !filter2.hidePalette) {
            colorPalette.setColors(filter2.getColorPalette(-1));
            colorPalette.invalidate();
        }
        int pos;
        for(pos = 0; pos < MAX_COLOR; pos ++) {
            if(colorTable[pos] == -1)
                break;

            ColorParameter par = filter2.colorPar[colorTable[pos]];
            if(par != null && buttonColor[pos] != null)
                buttonColor[pos].setButtonColor(par.getValue());
        }
        for(pos = 0; pos < MAX_BOOL; pos ++) {
            if(boolTable[pos] == -1)
                break;

            BoolParameter par = filter2.boolPar[boolTable[pos]];
            if(par != null && checkBoxBool[pos] != null)
                checkBoxBool[pos].setChecked(par.value);
        }
        for(pos = 0; pos < MAX_STRING; pos ++) {
            StringParameter par = filter2.stringPar[pos];
            if(par != null && editTextString[pos] != null) {
                String text = par.getValue();
                if(text.equals(SpeechBubble.defaultComicText))
                    text = "";
                editTextString[pos].setText(text);
            }
        }
        // Refreshing name, unit and min here keeps the seek bar listeners' labels in step with the
        // new values.
        for(pos = 0; pos < MAX_INT; pos ++) {
            if(intTable[pos] == -1)
                break;

            IntParameter par = filter2.intPar[intTable[pos]];
            if(par != null && textViewInt[pos] != null && seekBarInt[pos] != null)
            {
                name[pos] = par.getName();
                unit[pos] = par.getUnit();
                min[pos] = par.getMin();
                int val = par.getValue();

                textViewInt[pos].setText(name[pos]+": "+val+unit[pos]);
                seekBarInt[pos].setProgress(val - min[pos]);
            }
        }
        // List spinners are re-selected by index, including the category spinner, whose listener
        // then updates the strip.
        for(pos = 0; pos < MAX_LIST; pos ++) {
            ListParameter par = filter2.listPar[pos];
            if(par != null && !par.hide && spinnerList[pos] != null)
                spinnerList[pos].setSelection(par.getValue());
        }
        updatePathListView();
    }

    /**
     * Redraws the picture strip. For a clip art, shape or speech bubble filter, it first forces
     * the preview shape to white and black and copies checkbox slot 0 into the shape's
     * boolPar[14]. Slot 0 is the first visible bool parameter, not necessarily boolPar[0]. Callers
     * reach it only with filter2 already set.
     */
    private void updatePathListView()
    {
        if(filter2.categoryIndex >= 0 && pathListView != null)
        {
            ShapeBase shape = null;

            // Collage and the blackPictures filters draw their pictures unchanged, so only the
            // invalidate below applies.
            if (filter2.effectType ==  EffectType.Collage || blackPictures)
            {
                ;
            }
            else
            {
                if (clipArt != null)
                    shape = clipArt;
                else if (this.shape != null)
                    shape = this.shape;
                else
                    shape = this.speechBubble;
                // No preview shape was created, so there is nothing to recolor or redraw.
                if(shape == null)
                    return;

                shape.colorPar[0].setValue(Color.WHITE);
                shape.colorPar[1].setValue(Color.BLACK);
                shape.boolPar[14].value = this.checkBoxBool[0].isChecked();
            }
            pathListView.invalidate();
        }
    }
    /**
     * Preview state set once by setParameters and read by updatePathListView. blackPictures
     * defaults to true, and the three shape fields stay null when the filter has no category list.
     */
    private boolean blackPictures=true;
    private ClipArt clipArt = null;
    private Shape shape = null;
    private SpeechBubble speechBubble = null;

    /**
     * Lets the filter randomize its own values, then mirrors them into the widgets.
     */
    public void onRandomClicked(View view)
    {
        if(filter2 != null)
        {
            filter2.RandomValues(false);
            SetValues();
        }
    }
    /**
     * Replaces filter2 with a new filter of the same type and extraInfo, then refreshes the
     * widgets. The caller's parameter string is not reapplied, so the controls show the filter's
     * defaults, not the values the screen opened with.
     */
    public void onResetClicked(View view)
    {
        if(filter2 != null)
        {
            this.getFilter(filter2.effectType,filter2.extraInfo);
            SetValues();
        }
    }
    /**
     * Builds filter2 through Filter.GetFilter and replaces any earlier instance, along with any
     * edits not yet read back.
     */
    private void getFilter(EffectType effectType, int id)
    {
        filter2 = Filter.GetFilter(this, effectType, id, null);
    }
    /**
     * Turns a pipette button into the colorPar index of its slot. An unused slot gives -1 and does
     * nothing. Otherwise handlePipette ends the screen without writing any widget values back to
     * the filter.
     */
    public void onPipetteClicked(View view)
    {
        int id = view.getId();
        colorIndex = -1;
        if(id == R.id.buttonpipette1)
            colorIndex = colorTable[0];
        else if(id == R.id.buttonpipette2)
            colorIndex = colorTable[1];
        else if(id == R.id.buttonpipette3)
            colorIndex = colorTable[2];
        else if(id == R.id.buttonpipette4)
            colorIndex = colorTable[3];
        else if(id == R.id.buttonpipette5)
            colorIndex = colorTable[4];

        if(colorIndex >= 0)
            handlePipette(false);
    }
    /**
     * The label and the button of a row both open the picker for that slot. colorIndex keeps the
     * slot number so onActivityResult can update the right button.
     */
    public void onColorClicked(View view)
    {
        int id = view.getId();
        colorIndex = -1;
        if(id == R.id.textviewcolor1 || id == R.id.buttoncolor1)
            colorIndex = 0;
        else if(id == R.id.textviewcolor2 || id == R.id.buttoncolor2)
            colorIndex = 1;
        else if(id == R.id.textviewcolor3 || id == R.id.buttoncolor3)
            colorIndex = 2;
        else if(id == R.id.textviewcolor4 || id == R.id.buttoncolor4)
            colorIndex = 3;
        else if(id == R.id.textviewcolor5 || id == R.id.buttoncolor5)
            colorIndex = 4;
        if(colorIndex >= 0 && buttonColor[colorIndex] != null)
        {
            Intent intent = new Intent(this, ColorPickerActivity.class);
            intent.putExtra("COLOR", buttonColor[colorIndex].getButtonColor());
            startActivityForResult(intent, REQUEST_COLOR);
        }
    }
    /**
     * REQUEST_COLOR results update a slot button, and REQUEST_COLORPICKER results update a palette
     * cell; either can become a pipette request instead. Any exception is logged and dropped,
     * including a null "PIPETTE" extra, which makes pipette.equals throw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null) {
                String pipette = data.getStringExtra("PIPETTE");
                // colorIndex here is the button slot set in onColorClicked. The bound check keeps
                // a stale or -1 value from indexing buttonColor. The pipette takes the slot's
                // parameter index, as onPipetteClicked gives it.
                if (requestCode == REQUEST_COLOR && colorIndex >= 0 && colorIndex < buttonColor.length) {
                    if (pipette.equals("YES")) {
                        colorIndex = colorTable[colorIndex];
                        handlePipette(false);
                    }
                    else
                        buttonColor[colorIndex].setButtonColor(data.getIntExtra("COLOR", buttonColor[colorIndex].getButtonColor()));
                } else if (requestCode == REQUEST_COLORPICKER && colorPalette != null) {
                    // Here colorIndex is the palette cell chosen in PaletteColorListener, so
                    // handlePipette is told the index refers to the palette.
                    if (pipette.equals("YES"))
                        handlePipette(true);
                    else {
                        // The palette view is invalidated because it only redraws when asked.
                        colorPalette.setColor(colorIndex, data.getIntExtra("COLOR", colorPalette.getColor(colorIndex)));
                        colorPalette.invalidate();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Erorrrrrr:", e.toString());
        }
    }

    /**
     * Opens the color picker for a tapped palette cell, with the pipette option kept visible. A
     * cell whose color is 0 (Color.TRANSPARENT) opens nothing.
     */
    class PaletteColorListener implements ColorPaletteView.OnColorChangedEventListener
    {
        @Override
        public void onEvent(int index)
        {
            int color = colorPalette.getColor(index);
            if(color == 0)
                return;
            colorIndex = index;
            Intent intent = new Intent(ParametersActivity.this, ColorPickerActivity.class);
            intent.putExtra("COLOR", color);
            intent.putExtra("HIDE_PIPETTE", false);
            startActivityForResult(intent, REQUEST_COLORPICKER);
        }
    }
    /**
     * Ends the screen with RESULT_OK and the sentinel "PIPETTE" in place of a parameter string.
     * COLOR_INDEX and IS_PALETTE tell the caller whether colorIndex is a colorPar index or a
     * palette cell.
     */
    private void handlePipette(boolean isPalette)
    {
        Intent output = new Intent();
        output.putExtra("PARAMETERS", "PIPETTE");
        output.putExtra("COLOR_INDEX", colorIndex);
        output.putExtra("IS_PALETTE", isPalette);
        setResult(RESULT_OK, output);
        finishActivity();
    }
    /**
     * Ends the screen with the sentinel "WARHOL_COLORS" and no parameter string. The button is
     * visible only for Warhol filters.
     */
    public void onColorsClicked(View view)
    {
        Intent output = new Intent();
        output.putExtra("PARAMETERS", "WARHOL_COLORS");
        setResult(RESULT_OK, output);
        finishActivity();
    }
    /**
     * Shows the filter's tip in a dialog titled with the filter name. It does nothing if there is
     * no filter or no tip.
     */
    public void onTipClicked(View view)
    {
        if(filter2 == null || !filter2.hasTip())
            return;

        displayInfoBox(getResources(), filter2.getName(), filter2.tip, null);
    }
    /**
     * Uses the app's info icon when no icon is given. The OK button's listener does nothing, and
     * the dialog closes itself when the button is pressed.
     */
    public void displayInfoBox(Resources res, String title, String message, Drawable icon)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if(icon == null)
            builder.setIcon(res.getDrawable(R.drawable.info_icon));
        else
            builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new InfoDialogClickListener());
        builder.create().show();
    }
    class InfoDialogClickListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface arg0, int arg1) { }
    }

    /**
     * Ends the screen through the same exit animation, with no result data.
     */
    public void onCancelClicked(View view)
    {
        setResult(RESULT_CANCELED);
        finishActivity();
    }


    /**
     * Each seek bar listener is tied to one slot through its index and shows min plus progress.
     * Only the label changes here; the filter gets the value when OK is pressed.
     */
    class IntSeekBarListener4 implements DiscreteSeekBar.OnProgressChangeListener {


        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            textViewInt[4].setText(name[4]+": "+(min[4]+progresValue)+unit[4]);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        /**
         * For example, min[4] 0, value 25 and unit "%" give the label "Name: 25%".
         */
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[4].setText(name[4]+": "+(min[4]+value)+unit[4]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Label updater for seek bar slot 3, filled from intTable[3].
     */
    class IntSeekBarListener3 implements DiscreteSeekBar.OnProgressChangeListener  {

        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            textViewInt[3].setText(name[3]+": "+(min[3]+progresValue)+unit[3]);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        /**
         * The value is offset by min[3], which SetValues can refresh after Random or Reset.
         */
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[3].setText(name[3]+": "+(min[3]+value)+unit[3]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Label updater for seek bar slot 2.
     */
    class IntSeekBarListener2 implements DiscreteSeekBar.OnProgressChangeListener  {

        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            textViewInt[2].setText(name[2]+": "+(min[2]+progresValue)+unit[2]);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        /**
         * For example, min[2] -50 and value 60 show 10, matching what onOkClicked will store.
         */
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[2].setText(name[2]+": "+(min[2]+value)+unit[2]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Label updater for seek bar slot 1.
     */
    class IntSeekBarListener1 implements DiscreteSeekBar.OnProgressChangeListener  {

        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            textViewInt[1].setText(name[1]+": "+(min[1]+progresValue)+unit[1]);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Reads name, unit and min for slot 1 at the time of each change, so values cached later
         * by SetValues are picked up.
         */
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[1].setText(name[1]+": "+(min[1]+value)+unit[1]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }

    /**
     * Label updater for seek bar slot 0, the first visible int parameter.
     */
    class IntSeekBarListener0 implements DiscreteSeekBar.OnProgressChangeListener  {

        public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {

            textViewInt[0].setText(name[0]+": "+(min[0]+progresValue)+unit[0]);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Only the label changes; nothing is written to filter2 until OK is pressed.
         */
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            textViewInt[0].setText(name[0]+": "+(min[0]+value)+unit[0]);
        }

        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

        }
    }


    /**
     * Feeds the category spinner's choice into the picture strip. selectedCategory always follows
     * the spinner, but category changes only for speech bubbles, and category is the value
     * onOkClicked writes back to the filter.
     */
    class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pathListView.selectedCategory = position;
            if(filter2.isSpeechBubble())
            {
                pathListView.category = position;
            }
            updatePathListView();
            // Scroll the path list to the selected position
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
            horizontalScrollView.scrollTo(pathListView.getPosistion(),0);
        }
        public void onNothingSelected(AdapterView<?> parent) {}
    }


    /**
     * Every exit from this class except back passes through here so the same closing animation is
     * used.
     */
    private void finishActivity()
    {
        finish();
        overridePendingTransition(R.anim.nullanimation, R.anim.zoom_in);
    }
    /**
     * Writes every visible widget back into filter2 through the slot tables, then returns
     * getParameters() as "PARAMETERS" with RESULT_OK. Int values are rebuilt as min plus progress;
     * for example, min -50 and progress 60 store 10. Exceptions are logged.
     */
    public void onOkClicked(View view) {
        try{
            // Makes MainActivity's random button visible again before leaving.
            MainActivity.buttonRandom.setVisibility(View.VISIBLE);
            if(filter2 == null)
            {
                setResult(RESULT_CANCELED);
                finishActivity();
            }
            else
            {
                // The strip's category and shape type replace the spinner value for the category
                // list, which is why the list loop below skips that index.
                if(filter2.categoryIndex >= 0 && pathListView != null)
                {
                    filter2.setCategory(pathListView.category);
                    filter2.setShapeType(pathListView.shapeType);
                }
                if(colorPalette != null && filter2.colorPalette != null && filter2.colorPalette.length > 0 && !filter2.hidePalette)
                    filter2.setColorPalette(colorPalette.getColors());

                // Each loop stops at the first -1 entry, because unused slots are always the
                // trailing ones.
                for(int i = 0; i < MAX_COLOR; i ++) {
                    if(colorTable[i] == -1)
                        break;

                    ColorParameter par = filter2.colorPar[colorTable[i]];
                    if(par != null && !par.hide && buttonColor[i] != null)
                        par.setValue(buttonColor[i].getButtonColor());
                }
                for(int i = 0; i < MAX_BOOL; i ++) {
                    if(boolTable[i] == -1)
                        break;

                    BoolParameter par = filter2.boolPar[boolTable[i]];
                    if(par != null && !par.hide && checkBoxBool[i] != null)
                        par.value = checkBoxBool[i].isChecked();
                }
                for(int i = 0; i < MAX_STRING; i ++) {
                    StringParameter par = filter2.stringPar[i];
                    if(par != null && !par.hide && editTextString[i] != null)
                        par.setValue(editTextString[i].getText().toString());
                }
                for(int i = 0; i < MAX_INT; i ++) {
                    if(intTable[i] == -1)
                        break;

                    IntParameter par = filter2.intPar[intTable[i]];
                    if(par != null && !par.hide && seekBarInt[i] != null)
                        par.setValue(min[i] + seekBarInt[i].getProgress());
                }
                // List slots map directly to listPar indices and store the selected position.
                for(int i = 0; i < MAX_LIST; i ++) {
                    if(i == filter2.categoryIndex && pathListView != null)
                        continue;

                    ListParameter par = filter2.listPar[i];
                    if(par != null && !par.hide && spinnerList[i] != null)
                        par.setValue(spinnerList[i].getSelectedItemPosition());
                }

                Intent output = new Intent();
                output.putExtra("PARAMETERS", filter2.getParameters());
                setResult(RESULT_OK, output);
                finishActivity();
            }


        }catch (Exception e){
            Log.e("Erorrrrrr11111:", e.toString());
        }

        setResult(RESULT_CANCELED);
        finishActivity();
    }

    /**
     * Back keeps the closing animation used by finishActivity. No result is set here, so the
     * caller gets the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.nullanimation, R.anim.zoom_in);
    }

}
