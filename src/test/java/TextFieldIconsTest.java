import static org.junit.Assert.*;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import textfield.*;

@RunWith(RobolectricTestRunner.class)
public class TextFieldIconsTest {
    private final EditText field = new EditText(RuntimeEnvironment.getApplication());
    private final View icon = new View(RuntimeEnvironment.getApplication());

    @Test
    public void clearIconShowsWhileThereIsTextAndClearsIt() {
        new ClearTextIcon(field, icon);
        assertEquals(View.GONE, icon.getVisibility());
        field.setText("hello");
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, icon.getVisibility());
    }

    @Test
    public void passwordIconShowsAndHidesKeepingTheCursor() {
        field.setText("secret");
        new PasswordToggleIcon(field, icon);
        field.setSelection(3);
        icon.performClick();
        assertEquals("null true 3", field.getTransformationMethod() + " " + icon.isSelected() + " " + field.getSelectionEnd());
        icon.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(false, icon.isSelected());
    }

    @Test
    public void customIconRunsItsAction() {
        new ClickableIcon(icon, () -> field.setText("ran"));
        icon.performClick();
        assertEquals("ran", field.getText().toString());
    }
}
