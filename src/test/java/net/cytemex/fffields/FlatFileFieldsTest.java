/*
 * Checks FlatFileFields at three levels. The model test loads a two-line flat file of 22 columns
 * into an FFFieldSelector and cuts it into named fields. It then moves, merges and removes
 * boundaries, reading the model back as "name start-end" text after every step. The description
 * test writes field records to XML with XMLFlatFileDescription and reads them back in order. The
 * program test starts main, opens the flat file and saves its description from the menus, then
 * polls the XML file, and every window is disposed after each test.
 */
package net.cytemex.fffields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;

import net.cytemex.Gui;
import net.cytemex.TestFiles;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;

/**
 * FlatFileFields' field model, its XML description, and the program as its main starts it.
 */
public class FlatFileFieldsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		Gui.disposeAll();
	}

	private File flatFile() throws Exception
	{
		// Each line has 22 characters: 4 letters, 4 digits, 6 letters, 2 letters, 2 spaces and a
		// 4-digit year, so the last field ends at column 22.
		return TestFiles.write(tmp.getRoot(), "flat.txt", "AAAA1111BBBBBBxx  2020\nCCCC2222DDDDDDyy  2021\n");
	}

	private static String fields(FFColumnModel model)
	{
		StringBuffer text = new StringBuffer();
		// Walks the model with its own cursor (begin, hasMoreElements, next), so fields come in
		// the model's order. The trailing space is trimmed off the result.
		for (model.begin(); model.hasMoreElements(); model.next())
		{
			FFColumnInfo info = model.get();
			text.append(info.getColumnName()).append(' ').append(info.getStartColumn()).append('-')
					.append(info.getEndColumn()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void boundariesMoveAndGoKeepingTheNames() throws Exception
	{
		FFFieldSelector selector = new FFFieldSelector(12);
		selector.flatFileInput(flatFile().getPath());
		FFColumnModel model = selector.getModel();
		String[] names = { "code", "num", "letters" };
		int[] ends = { 4, 8, 14 };
		for (int i = 0; i < ends.length; i++)
		{
			// Each addColumn(end) cuts a field ending at that column. After the last cut at 14,
			// the rest of the line, 15-22, stays one field and is named below.
			model.addColumn(ends[i]);
			model.findColumn(ends[i]).setColumnName(names[i]);
		}
		model.findColumn(22).setColumnName("rest");
		assertEquals("code 1-4 num 5-8 letters 9-14 rest 15-22", fields(model));

		// Moving boundary 8 left to 6 shrinks num to 5-6, and letters grows to start at 7; the
		// names stay with their fields.
		model.modifyColumnLeft(8, 6);
		assertEquals("code 1-4 num 5-6 letters 7-14 rest 15-22", fields(model));
		model.modifyColumnRight(14, 16);
		assertEquals("code 1-4 num 5-6 letters 7-16 rest 17-22", fields(model));
		// onto the boundary before: the fields on either side become one, none is left reversed
		model.modifyColumnLeft(6, 4);
		// The regex drops the names, so only the ranges are checked: "code 1-4 x 5-16 rest 17-22"
		// becomes "1-4 5-16 17-22".
		assertEquals("1-4 5-16 17-22", fields(model).replaceAll("[^ ]+ (\\d+-\\d+)", "$1"));
		// a double-click on a boundary: the field before it takes the one after it in
		model.removeColumn(4);
		assertEquals("code 1-16 rest 17-22", fields(model));
	}

	@Test
	public void descriptionReadsBackAsWritten() throws Exception
	{
		// The predicate orders the set, and the records are expected back from the XML in that
		// same order.
		OrderedSet written = new OrderedSet(new FFColumnInfoPredicate());
		String[][] fields = { { "code", "the code", "1", "4" }, { "skip", "", "5", "8" }, { "rest", "the rest", "9", "22" } };
		for (int i = 0; i < fields.length; i++)
		{
			FFColumnInfo info = new FFColumnInfo();
			info.setColumnName(fields[i][0]);
			info.setDescription(fields[i][1]);
			info.setStartColumn(Integer.parseInt(fields[i][2]));
			info.setEndColumn(Integer.parseInt(fields[i][3]));
			// Only the middle record, skip, is marked to be ignored.
			info.setIgnoreField(i == 1);
			written.add(info);
		}
		String path = new File(tmp.getRoot(), "flat.xml").getPath();
		XMLFlatFileDescription description = new XMLFlatFileDescription();
		description.saveDescriptionAsXML(written, path);
		StringBuffer read = new StringBuffer();
		for (OrderedSetIterator i = description.loadDescriptionAsXML(path).begin(); i.hasMoreElements(); i.advance())
		{
			FFColumnInfo info = (FFColumnInfo) i.get();
			read.append(info.getColumnName()).append('|').append(info.getDescription()).append('|').append(info.getStartColumn())
					.append('-').append(info.getEndColumn()).append('|').append(info.isIgnoreField()).append(' ');
		}
		// The empty description of skip comes back as null, not as an empty string.
		assertEquals("code|the code|1-4|false skip|null|5-8|true rest|the rest|9-22|false", read.toString().trim());
	}

	@Test
	public void programOpensAFlatFileAndSavesItsDescription() throws Exception
	{
		FlatFileFields.main(new String[0]);
		Gui.find(AbstractButton.class, "With Context...");
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Open Flat File..."), flatFile());
		File xml = new File(tmp.getRoot(), "flat.xml");
		Gui.choose((AbstractButton) Gui.find(AbstractButton.class, "Save As..."), xml);
		// the description is written on a thread of its own
		String saved = "";
		// Up to 50 tries 100 ms apart, about five seconds. The content is checked rather than the
		// file's existence, because the file can exist before its last field is written.
		for (int tries = 0; tries < 50 && !saved.contains("<END VALUE=\"22\">"); tries++)
		{
			Thread.sleep(100);
			saved = xml.exists() ? new String(java.nio.file.Files.readAllBytes(xml.toPath())) : "";
		}
		assertTrue(saved, saved.contains("<END VALUE=\"22\">"));
		// After Save As the plain Save item is enabled.
		assertTrue(Gui.find(AbstractButton.class, "Save").isEnabled());
	}
}
