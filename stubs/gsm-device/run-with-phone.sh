#!/usr/bin/env bash
# Stand-in for the GSM desk phone's USB link: runs a command against gsm_device.py (the phone's
# simulator) so that jSerialComm and nrjavaserial find it as the program expects.
# The pty is linked as a free /dev/ttyACM<n>, and the command runs as root in a private mount
# namespace where /sys/class/tty holds just that port, described as the phone's AT interface.
# Usage: run-with-phone.sh COMMAND [ARG...]; the simulator's options come from the environment
# (GSM_ADMIN_PASSWORD, GSM_SIM_LOCKED, GSM_FACTORY_RESET_CODE), its log goes to $GSM_DEVICE_LOG
# (standard error by default). Returns the command's exit code.
set -u
here=$(cd "$(dirname "$0")" && pwd)
n=0
while [ -e "/dev/ttyACM$n" ] || [ -L "/dev/ttyACM$n" ]; do n=$((n + 1)); done
port="ttyACM$n"
work=$(mktemp -d)
python3 "$here/gsm_device.py" --pty-file "$work/pty" 2>>"${GSM_DEVICE_LOG:-/dev/stderr}" &
sim=$!
cleanup() {
    kill "$sim" 2>/dev/null
    rm -f "/dev/$port"
    rm -rf "$work"
}
trap cleanup EXIT
for _ in $(seq 100); do [ -e "$work/pty" ] && break; sleep 0.1; done
[ -e "$work/pty" ] || { echo "run-with-phone: the simulator did not start" >&2; exit 1; }
ln -s "$(cat "$work/pty")" "/dev/$port"
mkdir -p "$work/tty/$port/device/driver"
echo "166:$n" >"$work/tty/$port/dev"
printf 'MAJOR=166\nMINOR=%s\nDEVNAME=%s\n' "$n" "$port" >"$work/tty/$port/uevent"
echo "GSM Desk Phone AT Interface" >"$work/tty/$port/product"
unshare -m sh -c 'mount --bind "$0" /sys/class/tty && exec "$@"' "$work/tty" "$@"
