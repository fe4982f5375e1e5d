/*
 * Shows the license text in a Form with an accept command (OK) and a reject command (EXIT), and
 * handles both itself as its own CommandListener. Accepting writes the string "Agree" through
 * midlet.contactStore, reuses or creates midlet.mainScreen and makes it current. Rejecting ends
 * the MIDlet. SplashCanvas builds this form only when reading record 1 from contactStore gives
 * null or throws, and it makes the form current on a later timer run. The midlet's display and
 * contactStore are both set before that happens, and commandAction depends on both.
 */
package unnamed;

import MContacts.MContactsMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class LicenseForm extends Form implements CommandListener{
	/**
	 * Owning MIDlet; commandAction reads its display, contactStore and mainScreen and may assign
	 * mainScreen.
	 */
	public MContactsMidlet midlet;

	/**
	 * The command types and priorities only hint where the platform places the two commands;
	 * commandAction tells them apart by reference, not by label.
	 */
	public Command acceptCommand;

	public Command rejectCommand;

	/**
	 * Set on the first accept while holding the form's lock, so a repeated accept neither writes
	 * the record again nor switches screens again.
	 */
	public boolean accepted = false;

	/**
	 * Joined at compile time into one constant and appended whole, so the form holds a single text
	 * item.
	 */
	private String licenseText = "Please read the following terms and conditions of this license agreement carefully before downloading, installing or using the northwind mobile software or any accompanying documentation (collectively, the \"software\").  The terms and conditions of northwind mobile software license agreement (\"agreement\") govern your use of the software unless you and northwind have executed a separate agreement pertaining to the software."
		+"Northwind Mobile Co., Chennai, India, and/or its subsidiaries (hereinafter referred to as NORTHWIND) is willing to license the software to you as the individual, the company or the legal entity that will be utilizing the software (hereinafter referred to as you or your) only upon the condition that you accept all the terms contained in this agreement.  By clicking on the \"I Agree\" button below or by downloading, installing or using the software, you have indicated that you understand this agreement and accept all of its terms. This is a legally enforceable contract between you and Northwind. If you do not accept or agree to the terms of this agreement, please click the \"I Do Not Agree\" button and the installation process will stop; do not then download, install, copy, access or make any other use of the software.   If you do not accept all the terms of this Agreement, then NORTHWIND is unwilling to license the Software to you."
		+"1.  Grant of License: Subject to your compliance with the terms and conditions of this Agreement, NORTHWIND grants you a non-exclusive and non-transferable license for you, as a single user, to install and use the executable form of the Software on a single mobile device owned by you, solely for your personal, non-commercial use.  You may make a single copy of the Software for backup purposes, provided that you reproduce on it all copyright and other proprietary notices that are on the original copy of the Software.  NORTHWIND reserves all rights in the Software not expressly granted to you in this Agreement.  If NORTHWIND provides you with any update to the Software (\"Update\"), your use of such Update will be governed by the terms and conditions of this Agreement or other agreement that is applied to such Update."
		+"2.  Restrictions: Except as expressly specified in this Agreement, you may not: (i) copy or modify the Software; (ii) transfer, sublicense, lease, lend, rent or otherwise distribute the Software to any third party; or (iii) make the functionality of the Software available to any other user through any means, including, without, limitation, by uploading the Software to a network or file-sharing service or through any hosting, application services provider, service bureau or any other type of services.  You may only use the Software in connection with your mobile alone and you may not use the Software for any illegal activity.  You acknowledge and agree that portions of the Software, including, without limitation, the source code and the specific design and structure of individual modules or programs, constitute or contain trade secrets of NORTHWIND and its licensors.  Accordingly, you shall not disassemble, decompile, \"hack\" or otherwise reverse engineer the Software, in whole or in part, or permit or authorize a third party to do so, except to the extent such activities are expressly permitted by law notwithstanding this prohibition.  You acknowledge and agree that you are solely responsible for any data or mobile telecommunications charges incurred by you as a result of your use of the Software, and you shall comply with the terms and conditions of any data, telecommunications, Internet, broadcast or broadband service provider in connection with your use of the Software. "
		+"3.  Ownership: The Software is licensed, not sold.  NORTHWIND retains ownership of the Software, including all intellectual property rights therein.  The Software is protected by Indian intellectual property law and international treaties.  You will not delete or in any manner alter the copyright, trademark, and other proprietary rights notices or markings appearing on the Software as delivered to you."
		+"4.  Support: If you encounter any problems using the Software, please contact www.northwind-mobile.example for support information.  NORTHWIND will use commercially reasonable efforts to respond to any problems you may encounter using the Software. "
		+"5.  Term: This Agreement remains effective until terminated. You may terminate this Agreement at any time by destroying all copies of the Software in your possession or control.  This Agreement will automatically terminate without notice if you breach any term of this Agreement, in which case you must promptly destroy all copies of the Software in your possession or control. "
		+"6.  Warranty: NORTHWIND does not warrant that the Software will meet your requirements, that the Software will operate in the combinations that you may select for use, that the operation of the Software will be error-free or uninterrupted, or that all Software errors will be corrected.  "
		+"7.  Disclaimer: This Software is given free of cost for the benefit of the mobile users and hence NORTHWIND will not be liable for any malfunction, error, loss of data, or any problem of whatsoever nature that may arise by use of the Software. "
		+"8.  Limitation of Liability: As the Software is provided free of cost for the end Mobile users, in no event will northwind be liable to you for any special, incidental, exemplary, punitive or consequential damages (including loss of use, data, business or profits) or for the cost of procuring substitute products arising out of or in connection with this agreement or the use or performance of the software, whether such liability arises from any claim based upon contract, warranty, tort (including negligence), strict liability or otherwise, and whether or not northwind has been advised of the possibility of such loss or damage.  The foregoing limitations will survive and apply even if limited remedy if any specified in this agreement is found to have failed of its essential purpose. "
		+"9.  Export Law: You agree to comply fully with all Indian export laws and regulations to ensure that neither the Software nor any technical data related thereto nor any direct product thereof are exported or re-exported directly or indirectly in violation of, or used for any purposes prohibited by, such laws and regulations. "
		+"10. Remedy For Breach: You agree and acknowledge not to disassemble, tamper, decompile, \"hack\" or otherwise reverse engineer the Software, in whole or in part, or permit or authorize a third party to do so. In the event of breach of the above, you acknowledge that it would cause huge loss, irreparable injury and damage to NORTHWIND which cannot be reasonably or adequately compensated by damages in any action at law. You expressly agree that NORTHWIND shall be entitled to injunctive, punitive and other equitable relief in the event of such breach or to prevent such breach. Resort to such equitable relief, however, shall not be construed to be a waiver of any other rights or remedies that the NORTHWIND may have for damages or otherwise. "
		+"11. General: This Agreement will be governed by and construed in accordance with the laws of the India, without regard to or application of conflicts of law rules or principles.  You may not assign or transfer this Agreement or any rights granted hereunder, by operation of law or otherwise, without NORTHWIND's prior written consent, and any attempt by you to do so, without such consent, will be void-ab-initio and of no effect.  Except as expressly set forth in this Agreement, the exercise by NORTHWIND of any of its remedies under this Agreement will be without prejudice to its other remedies under this Agreement or otherwise.  All notices or approvals required or permitted under this Agreement will be in writing and delivered by confirmed facsimile transmission, by overnight delivery service, or by certified mail, and in each instance will be deemed given upon receipt.  All notices or approvals will be sent to the addresses set forth in the applicable ordering document or invoice or to such other address as may be specified by either party to the other in accordance with this section.  The failure by either party to enforce any provision of this Agreement will not constitute a waiver of future enforcement of that or any other provision.  Any waiver, modification or amendment of any provision of this Agreement will be effective only if in writing and signed by authorized representatives of both parties.  If any provision of this Agreement is held to be unenforceable or invalid, that provision will be enforced to the maximum extent possible and the other provisions will remain in full force and effect.  This Agreement is the complete and exclusive understanding and agreement between the parties regarding its subject matter, and supersedes all proposals, understandings or communications between the parties, oral or written, regarding its subject matter, unless you and NORTHWIND have executed a separate agreement pertaining to the subject matter hereof.  Any terms or conditions contained in your ordering document before downloading the Software that are inconsistent with or in addition to the terms and conditions of this Agreement are hereby rejected by NORTHWIND and will be deemed null and void and of no effect.  The original of this Agreement has been written in English, and that version will govern.  "
		+"12. Jurisdiction: In case of any disputes that arise between the parties herein only courts in Chennai, India shall have exclusive jurisdiction over the other courts "
		+"13. Contact Information: If you have any questions regarding this Agreement, you may contact support@northwind-mobile.example. ";
	/**
	 * Built by SplashCanvas while the splash is still showing, and only made current on a later
	 * timer run.
	 */
	public LicenseForm(MContactsMidlet midlet) {
		super("名片查询");
		this.midlet = midlet;
		
		acceptCommand = new Command("接受", Command.OK, 0);
		rejectCommand = new Command("拒绝", Command.EXIT, 1);
		
		// append(String) adds the text as one item, which the Form wraps and scrolls.
		this.append(licenseText);
		this.addCommand(acceptCommand);
		this.addCommand(rejectCommand);
		this.setCommandListener(this);
	}
	/**
	 * Any command other than acceptCommand ends the MIDlet; in the shown code the only other
	 * command added is rejectCommand.
	 */
	public final void commandAction(Command c, Displayable d){
		if(c == acceptCommand){
			// Synchronizing on the form makes the check and set of accepted one step, so a second
			// accept finds accepted true and does nothing.
			synchronized (this) {
				if(!accepted){
					accepted = true;
					// The write comes before the screen switch, so the record is already written
					// even if building the main screen then fails.
					midlet.contactStore.writeString("Agree");
					
					// SplashCanvas creates mainScreen only on the path where no license is needed,
					// so here it is normally null and gets built; an existing instance is reused.
					if(midlet.mainScreen == null ){
						midlet.mainScreen = new ContactSearchCanvas(midlet);
					}
					midlet.display.setCurrent(midlet.mainScreen);
				}
			}		
		}else{
			
			// notifyDestroyed tells the platform the MIDlet has finished. The destroyApp(true)
			// call after it runs this MIDlet's empty destroyApp, so nothing is saved and no record
			// is written on reject.
			midlet.notifyDestroyed();
			midlet.destroyApp(true);
		}
	}
}
