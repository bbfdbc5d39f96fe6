/*
 * Handles /cl give (player) (item) for senders with codelock.give and adds a keypad to the named
 * online player's inventory.
 */
package me.beltevan.codelock;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CodeLockCmd implements CommandExecutor {

    public void give(CommandSender sender, String[] args, ItemStack keypad){
        if (args.length >= 3){
            boolean playerFound = false;
            // Names are matched case-insensitively. Each matching online player receives the item;
            // for an unknown item name, the sender gets the item list once per match.
            for (Player p : Bukkit.getOnlinePlayers()){
                String playerName = args[1];
                if (p.getName().equalsIgnoreCase(playerName)){
                    playerFound = true;
                    switch (args[2].toLowerCase()){
                        case "keypad":
                            p.getInventory().addItem(keypad);
                            break;
                        default:
                            sender.sendMessage("§cList of items: keypad");
                            break;
                    }
                }
            }
            if (!playerFound){
                sender.sendMessage("§cPlayer not found!");
                playerFound=false;
            }
        }else{
            sender.sendMessage("§cUsage: /cl give (player) (item)");
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        Keypad kPad = new Keypad();
        ItemStack keypad = kPad.makeKeypad();
        // Senders without the permission get no reply. True is returned in every case, so Bukkit
        // never prints its own usage text. The subcommand match is case-sensitive, and anything
        // other than give is ignored.
        if (sender.hasPermission("codelock.give")){
            if (args.length == 0){
                sender.sendMessage("§cUsage: /cl give (player) (item)");
            }else{
                switch (args[0]){
                    case "give":
                        give(sender,args,keypad);
                        break;
                }
            }
        }
        return true;
    }
}
